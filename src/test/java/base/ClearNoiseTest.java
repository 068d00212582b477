/*
 * Checks ClearNoise on a sequence of road names. zuHe drops joined names such as "05L_A" and
 * numbers the rest in order of first appearance. getstr gives the indexes between two positions,
 * and convertStr joins their names. The lookup methods give a position in a name list, or -9999
 * when nothing matches.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ClearNoiseTest {

    @Test
    void ordersRoadNameGroupsFromRunwayToStand() {
        ClearNoise noise = new ClearNoise();
        String[] roads = { "05L", "05L_A", "A", "A_S101", "S101" };
        noise.zuHe(roads);
        assertEquals(List.of("05L", "A", "S101"), noise.nameslist);
        assertEquals(2, noise.names.get("S101"));
        List<Integer> ids = noise.getstr(roads, 0, 2);
        // The ids run from the end back to the start, S101 first, yet convertStr gives 05L,A,S101,
        // so it joins them start first.
        assertEquals(List.of(2, 1, 0), ids);
        assertEquals("05L,A,S101", noise.convertStr(ids));
        assertEquals("S101,A,05L", noise.convertStr(noise.getstr(roads, 2, 0)));
        assertEquals("", noise.convertStr(List.of()));
    }

    @Test
    void findsStandsRunwaysAndNames() {
        ClearNoise noise = new ClearNoise();
        List<String> names = List.of("05L", "S101", "A", "S102");
        Map<String, String> stands = Map.of("S101", "stand", "S102", "stand");
        assertEquals(1, noise.getFirstStand(names, stands));
        assertEquals(3, noise.getEndStand(names, stands));
        assertEquals(2, noise.getIndexByName(names, "A"));
        // The result 0 is the position of 05L, the only listed name that is also in the runway
        // array.
        assertEquals(0, noise.getFirstRunway(names, new String[] { "23R", "05L" }));

        assertEquals(-9999, noise.getFirstStand(names, Map.of()));
        assertEquals(-9999, noise.getEndStand(names, Map.of()));
        assertEquals(-9999, noise.getIndexByName(names, "B"));
        assertEquals(-9999, noise.getFirstRunway(names, new String[] { "23R" }));
    }
}
