/*
 * Top-level model pairing a fun string and a parm string with a list of NodeFather points; getMes
 * emits fun, parm and a pointSets array built from each point's own getMes.
 */
package fun;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NodeModel {
    private String fun;//仿真类型
    private String parm;
    private List<NodeFather> pointSets;

    public NodeModel(String fun){

        this.fun=fun;
    }
    public NodeModel(){
    }

    public String getParm() {
        return parm;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }

    public NodeModel(String fun,String parm){
        this.fun=fun;
        this.parm=parm;
    }
    public List<NodeFather> getPointSets() {
        return pointSets;
    }

    public void setPointSets(List<NodeFather> pointSets) {
        this.pointSets = pointSets;
    }

    public String getFun(){
        return this.fun;
    }
    public void setFun(String fun){
        this.fun=fun;
    }
    public JSONObject getMes(){
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("fun",this.fun);
        jsonObject.put("parm",this.parm);
        JSONArray pointSetsJson=new JSONArray();
        // pointSets must be set before this call. Inserting at pointSetsJson.size() appends, so
        // the array keeps list order. Each point needs its Match list set, because
        // NodeFather.getMes reads it.
        for (int i=0;i<this.pointSets.size();i++){
            pointSetsJson.add(pointSetsJson.size(),this.pointSets.get(i).getMes());
        }
        jsonObject.put("pointSets",pointSetsJson);
        return jsonObject;
    }


    @Override
    public String toString() {
        // The text shows only fun and parm; pointSets is left out.
        return "Code{" +
                "fun='" + fun + '\'' +
                ", parm='" + parm + '\'' +
                '}';
    }
}
