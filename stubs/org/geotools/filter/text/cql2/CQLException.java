// Stand-in for GeoTools (not GeoTools code): filter text that cannot be parsed.
package org.geotools.filter.text.cql2;

public class CQLException extends Exception {
    public CQLException(String message) {
        super(message);
    }
}
