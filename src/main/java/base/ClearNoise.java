/*
 * Assigns each distinct underscore-separated name an index and finds a route between two indexes.
 * zuHe fills names and nameslist in first-seen order. getstr links names that share one road
 * string with weight 1 in a matrix, runs Dijkstra from startindex and returns getNodes(endindex),
 * and convertStr turns those indexes back into names. zuHe must first see every string later given
 * to getstr, since getNearst looks each name up in names. The other methods scan a name list for a
 * position and return -9999 when nothing matches.
 */
package base;

import pelmevex.Dijkstra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//    当出现NIF类型数据时进行处理，最终所有数据的全集都保存于 names,nameslist
public class ClearNoise {
    /**
     * Each value equals the map size at insertion, so indexes run 0..n-1 and match positions in
     * nameslist.
     */
    public Map<String, Integer> names=new HashMap<>();
    public List<String> nameslist=new ArrayList<>();
    public void zuHe(String[] roads){

        for (int i=0;i<roads.length;i++){
            String[] roadnames=roads[i].split("_");
            for (int j=0;j<roadnames.length;j++){
                // Repeats are skipped: {"A_B","B_C"} gives A=0, B=1, C=2.
                if(names.get(roadnames[j])==null){
                    names.put(roadnames[j],names.size());
                    nameslist.add(roadnames[j]);
                }
            }
        }

    }
    public List<Integer> getstr(String[] roads,int startindex,int endindex){
        double[][] nearst = getNearst(names, roads);

        Dijkstra dijkstra=new Dijkstra();
        dijkstra.setNearst(nearst);
        dijkstra.calPathMatrix(startindex);
        return dijkstra.getNodes(endindex);
    }
    public String convertStr(List<Integer> roadIDs){
        String str="";
        // Reads roadIDs from last to first: [2,1,0] with nameslist A,B,C gives "A,B,C"; an empty
        // list gives an empty string.
        for (int i=roadIDs.size()-1;i>-1;i--){
            if (str.equals("")){
                str = nameslist.get(roadIDs.get(i));
            }else {
                str =str+","+ nameslist.get(roadIDs.get(i));
            }
        }
        return str;
    }
    //    返回的是第一个数据是stand的坐标
    public int getFirstStand(List<String> strnames,Map<String,String> staticnodes){
        int standindex=-9999;
        boolean isget=false;
        for (int i=0;i<strnames.size();i++){
            // isget keeps the first hit; later matches are ignored though the loop runs on.
            if (staticnodes.get(strnames.get(i))!=null&&!isget) {
                standindex=i;
                isget=true;

            }
        }
      return standindex;
    }
//   返回的是最后一个是stand的坐标
    public int getEndStand(List<String> strnames,Map<String,String> staticnodes){
        int standindex=-9999;
        for (int i=0;i<strnames.size();i++){
            // Each hit overwrites standindex, so the last match wins.
            if (staticnodes.get(strnames.get(i))!=null) {
                standindex=i;
            }
        }
        return standindex;
    }

    //   返回的是第一个与name相同的数据的坐标
    public int getIndexByName(List<String> strnames,String name){
        int reindex=-9999;
        boolean isget=false;
        for (int i=0;i<strnames.size();i++){
            if (name.equals(strnames.get(i))&&!isget) {
                reindex=i;
                isget=true;

            }
        }
        return reindex;
    }

    public int getFirstRunway(List<String> strnames,String[] runways){
        int runwayindex=-9999;
        boolean isget=false;
        for (int i=0;i<strnames.size();i++){
            for (int j=0;j<runways.length;j++){
                // The position in strnames decides which match is kept, not the order of runways.
                if (runways[j].equals(strnames.get(i))&&!isget) {
                    runwayindex=i;
                    isget=true;

                }
            }
        }
        return runwayindex;
    }
    //roads的每个元素格式为    A_B_C_D_FF  以组合为单位
    private double[][] getNearst(Map<String,Integer> nodename,String[] roads){
        double[][] nearst=new double[nodename.size()][nodename.size()];
        Dijkstra dijkstra=new Dijkstra();
        for (int i=0;i<nearst.length;i++){
            for (int j=0;j<nearst[0].length;j++){
                if (i==j){
                    nearst[i][j]=0;
                }else {
                    nearst[i][j]= dijkstra.getNIF();
                }
            }
        }

        for (int ik=0;ik<roads.length;ik++){
            String[] str=roads[ik].split("_");
            // Each name in a string is linked both ways to every other name in it, so "A_B_C" sets
            // six entries to 1; single-name strings add no links, and pairs that never share a
            // string keep the getNIF value.
            if (str.length>1){

                for (int i=0;i<str.length;i++){

                    for (int j=0;j<str.length;j++){
                        if (i!=j){
                            nearst[nodename.get(str[i])][nodename.get(str[j])]= 1;
                        }
                    }
                }
            }




        }
        return nearst;
    }
}
