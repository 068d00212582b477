// Stand-in for GeoTools' OpenGIS API (not GeoTools code): one feature, its id and one value per attribute
// of its type.
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opengis.feature.Feature;

public class SimpleFeature implements Feature {
    private final SimpleFeatureType type;
    private final String id;
    private final Object[] values;

    public SimpleFeature(SimpleFeatureType type, String id, Object[] values) {
        this.type = type;
        this.id = id;
        this.values = values;
    }

    /** "<typeName>.<n>", n counted from 1 in file order. */
    public String getID() {
        return id;
    }

    /** The value of the type's geometry attribute, or null when it has none. */
    public Object getDefaultGeometry() {
        int index = type.getGeometryIndex();
        return index < 0 ? null : values[index];
    }

    /** Null when the type has no attribute of that name. */
    public Object getAttribute(String name) {
        int index = type.indexOf(name);
        return index < 0 ? null : values[index];
    }

    public void setAttribute(String name, Object value) {
        int index = type.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("no attribute " + name + " in " + type);
        }
        values[index] = value;
    }

    public List<Object> getAttributes() {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** Sets the values by position. */
    public void setAttributes(List<Object> attributes) {
        for (int i = 0; i < values.length && i < attributes.size(); i++) {
            values[i] = attributes.get(i);
        }
    }
}
