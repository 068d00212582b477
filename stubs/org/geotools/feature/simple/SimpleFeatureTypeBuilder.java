// Stand-in for GeoTools (not GeoTools code): collects a name, a CRS and attributes into a SimpleFeatureType.
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureTypeBuilder {
    private String name;
    private DefaultGeographicCRS crs;
    private final List<String> names = new ArrayList<>();
    private final List<Class<?>> bindings = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setCRS(DefaultGeographicCRS crs) {
        this.crs = crs;
    }

    public void add(String name, Class<?> binding) {
        names.add(name);
        bindings.add(binding);
    }

    public SimpleFeatureType buildFeatureType() {
        return new SimpleFeatureType(name, crs, names, bindings);
    }

    /** The same attributes in the same order, under another CRS. */
    public static SimpleFeatureType retype(SimpleFeatureType type, DefaultGeographicCRS crs) {
        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName(type.getTypeName());
        builder.setCRS(crs);
        for (int i = 0; i < type.getAttributeCount(); i++) {
            builder.add(type.getName(i), type.getBinding(i));
        }
        return builder.buildFeatureType();
    }
}
