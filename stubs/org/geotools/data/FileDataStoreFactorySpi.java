// Stand-in for GeoTools (not GeoTools code): a factory of file-backed data stores.
package org.geotools.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public interface FileDataStoreFactorySpi {
    Object createNewDataStore(Map<String, Serializable> params) throws IOException;
}
