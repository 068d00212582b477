// Stand-in for GeoTools (not GeoTools code): parses the two spatial predicates that ReadandWriteFile builds,
// WITHIN(attr, <WKT>) and CROSSES(attr, <WKT>), into JTS tests; any other text is refused.
package org.geotools.filter.text.ecql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geotools.filter.text.cql2.CQLException;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class ECQL {
    private static final Pattern SPATIAL = Pattern.compile("\\s*(WITHIN|CROSSES)\\s*\\(\\s*(\\w+)\\s*,(.*)\\)\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Accepts only WITHIN and CROSSES over WKT and throws CQLException for any other text, unlike
     * GeoTools ECQL, which parses the whole ECQL language.
     */
    public static Filter toFilter(String text) throws CQLException {
        Matcher m = text == null ? null : SPATIAL.matcher(text);
        if (m == null || !m.matches()) {
            throw new CQLException("not a WITHIN or CROSSES filter: " + text);
        }
        Geometry reference;
        try {
            reference = new WKTReader().read(m.group(3));
        } catch (ParseException e) {
            throw new CQLException(e.getMessage());
        }
        boolean within = m.group(1).equalsIgnoreCase("WITHIN");
        String attribute = m.group(2);
        return object -> {
            Object geometry = ((SimpleFeature) object).getAttribute(attribute);
            if (!(geometry instanceof Geometry) || ((Geometry) geometry).isEmpty()) {
                return false;
            }
            return within ? ((Geometry) geometry).within(reference) : ((Geometry) geometry).crosses(reference);
        };
    }
}
