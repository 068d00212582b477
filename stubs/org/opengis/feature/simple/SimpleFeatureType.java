// Stand-in for GeoTools' OpenGIS API (not GeoTools code): a feature type, that is a name, a declared CRS
// and an ordered list of attributes, each with its value class.
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.locationtech.jts.geom.Geometry;

public class SimpleFeatureType {
    private final String typeName;
    private final DefaultGeographicCRS crs;
    private final List<String> names;
    private final List<Class<?>> bindings;

    public SimpleFeatureType(String typeName, DefaultGeographicCRS crs, List<String> names, List<Class<?>> bindings) {
        this.typeName = typeName;
        this.crs = crs;
        this.names = new ArrayList<>(names);
        this.bindings = new ArrayList<>(bindings);
    }

    public String getTypeName() {
        return typeName;
    }

    public DefaultGeographicCRS getCRS() {
        return crs;
    }

    public int getAttributeCount() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public Class<?> getBinding(int index) {
        return bindings.get(index);
    }

    /** Position of the attribute called name, or -1. */
    public int indexOf(String name) {
        return names.indexOf(name);
    }

    /** Position of the first geometry attribute, or -1 when the type has none. */
    public int getGeometryIndex() {
        for (int i = 0; i < bindings.size(); i++) {
            if (Geometry.class.isAssignableFrom(bindings.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(typeName).append('(');
        for (int i = 0; i < names.size(); i++) {
            text.append(i == 0 ? "" : ", ").append(names.get(i)).append(':').append(bindings.get(i).getSimpleName());
        }
        return text.append(')').toString();
    }
}
