/*
 * Holds three integer-keyed line collections and turns them into a fastjson JSONObject through
 * getMes. Callers fill them through the getters, which hand out the live collections, or replace
 * them whole through the setters.
 */
package fun;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirControl {
    /**
     * Integer keys map to strings; getMes rewrites each key with String.valueOf, so key 3 appears
     * as "3", because JSON object keys are text.
     */
    private Map<Integer,String> linesbySingleDirection =new HashMap<>();
    private List<Integer> allowlines =new ArrayList<>();
    private List<Integer> forbidlines = new ArrayList<>();

    public Map<Integer, String> getLinesbySingleDirection() {
        return linesbySingleDirection;
    }

    public void setLinesbySingleDirection(Map<Integer, String> linesbySingleDirection) {
        this.linesbySingleDirection = linesbySingleDirection;
    }

    public List<Integer> getAllowlines() {
        return allowlines;
    }

    /**
     * Stores the caller's list itself, so later edits on either side are seen by both; a null here
     * makes getMes throw.
     */
    public void setAllowlines(List<Integer> allowlines) {
        this.allowlines = allowlines;
    }

    public List<Integer> getForbidlines() {
        return forbidlines;
    }

    public void setForbidlines(List<Integer> forbidlines) {
        this.forbidlines = forbidlines;
    }

    public JSONObject getMes(){
        JSONObject jsonObject =new JSONObject();
        // toArray makes a new array, so the JSON holds the list contents as they are at this call.
        jsonObject.put("allowlines",this.allowlines.toArray());
        jsonObject.put("forbidlines",this.forbidlines.toArray());
        JSONObject linesbySingleDirectionJson=new JSONObject();
        for (Map.Entry<Integer,String> entry:this.linesbySingleDirection.entrySet()){
            linesbySingleDirectionJson.put(String.valueOf(entry.getKey()),entry.getValue());
        }
        jsonObject.put("linesbySingleDirection",linesbySingleDirectionJson);

        return jsonObject;
    }
}
