/*
 * Holds a runway's name, an alternate name and two string-keyed maps, one of integer lists and one
 * of RunwayNodes lists, and writes them out as JSON-style text.
 */
package fun;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  RunwayModel {
    private String name;
    private String othername;
    private Map<String, List<Integer>> lines = new HashMap<>();

    /**
     * Public, and also reachable through its getter and setter; the no-arg and two-name
     * constructors keep this empty HashMap.
     */
    public Map<String, List<RunwayNodes>> allsides = new HashMap<>();


    public Map<String, List<Integer>> getLines() {
        return lines;
    }

    public void setLines(Map<String, List<Integer>> lines) {
        this.lines = lines;
    }

    public Map<String, List<RunwayNodes>> getAllsides() {
        return allsides;
    }

    public void setAllsides(Map<String, List<RunwayNodes>> allsides) {
        this.allsides = allsides;
    }

    /**
     * Both maps are stored by reference, so later changes the caller makes to them show here;
     * othername stays null.
     */
    public RunwayModel(String name, Map<String, List<Integer>> lines, Map<String, List<RunwayNodes>> allsides) {
        this.name = name;
        this.lines = lines;
        this.allsides =allsides;
    }

    public RunwayModel(String name, String othername) {
        this.name = name;
        this.othername = othername;
    }

    public String getOthername() {
        return othername;
    }

    public void setOthername(String othername) {
        this.othername = othername;
    }

    public RunwayModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Built by string concatenation: othername is left out, name is written between quotes as
        // is, and each map prints through its own toString, so lines and allsides must be
        // non-null.
        return "{" + "\"name\":\"" + name + '"' +
                ", \"lines\":"
                + lines.toString()  +
                ", \"allsides\":"
                + allsides.toString() +
                '}';
    }
}
