/*
 * Single-source shortest paths over a dense weight matrix. setNearst supplies the matrix.
 * calPathMatrix fills dis with the shortest distance from indexa and fills path with predecessors,
 * and getNodes walks path back from a target. NIF marks a missing edge.
 */
package pelmevex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//迪杰斯特拉算法(indexa到某个点的最短路径)
public class Dijkstra {
    /**
     * Must exceed every real path total, because only weights below it are relaxed and only
     * distances below it are picked as nearest.
     */
    public double NIF=99999999;
    public double dis[]=new double[0];
    /**
     * path[k] holds the predecessor index plus one, so the default 0 means k was reached straight
     * from indexa or not reached at all.
     */
    public int[] path=new int[0];
    public double[][] nearst = new double[0][];
    public int indexa;

    public double getNIF() {
        return NIF;
    }

    public void setNIF(double NIF) {
        this.NIF = NIF;
    }

    public void setNearst(double[][] nearst) {
        this.nearst = nearst;
    }

    public int getIndexa() {
        return indexa;
    }

    public void setIndexa(int indexa) {
        this.indexa = indexa;
    }

    public Dijkstra(double NIF){
        this.NIF = NIF;
    }
    public Dijkstra(){

    }

    /**
     * nearst must have at least one row, because the width is read from row 0. Rows are cloned,
     * but dis and path are shared by reference until calPathMatrix allocates new ones.
     */
    public Dijkstra copy(){
        Dijkstra dijkstra = new Dijkstra(this.NIF);
        dijkstra.dis=this.dis;
        dijkstra.path=this.path;
        dijkstra.indexa=this.indexa;
        dijkstra.nearst=new double[this.nearst.length][this.nearst[0].length];
        for (int i=0;i<this.nearst.length;i++){
            dijkstra.nearst[i]=this.nearst[i].clone();
        }
        return dijkstra;
    }
    /**
     * Returns a new matrix without storing it; fill in the edges, then pass it to setNearst.
     */
    public double[][] getnearst(int Rownum,int Colnum){
        double[][] nearst = new double[Rownum][Colnum];//所有点的距离矩阵，NIF表示没有路径
        for(int i=0;i<nearst.length;i++){
            for(int j=0;j<nearst[0].length;j++){
                if(i==j)
                    nearst[i][j]=0;
                else
                    nearst[i][j]=NIF;
            }
        }
        return nearst;
    }
    /**
     * Needs a square nearst with indexa inside it. It runs n-1 rounds, each picking the nearest
     * unvisited vertex u and relaxing u's edges, then returns this so getNodes or getDis can
     * follow.
     */
    public Dijkstra calPathMatrix(int indexa) {

        this.indexa=indexa;
        this.dis =new double[nearst.length];
        this.path=new int[nearst.length];
        int book[]=new int[nearst.length];
        int u=0;
        //初始化距离权值
        for(int i=0;i<nearst.length;i++){
            book[i]=0;
            dis[i]=nearst[indexa][i];
        }
        dis[indexa]=0;
        book[indexa]=1;


        //主循环
        for(int i=0;i<nearst.length-1;i++){
            //找到距离最近的一个顶点

            double min=NIF;
            for(int j=0;j<nearst.length;j++){
                if(book[j]==0&&dis[j]<min){
                    min=dis[j];
                    u=j;
                }
            }
            book[u]=1;

            for(int k=0;k<nearst.length;k++){
                if(book[k]==0&&nearst[u][k]<NIF&&dis[u]+nearst[u][k]<dis[k]){
                    // Adding through decimal strings avoids binary rounding in the sum: 0.1 plus
                    // 0.2 gives 0.3 instead of 0.30000000000000004.
                    BigDecimal A=new BigDecimal(Double.toString(dis[u]));
                    BigDecimal B=new BigDecimal(Double.toString(nearst[u][k]));
                    dis[k]=(A.add(B)).doubleValue();

                    path[k] = u+1;
                }
            }
        }
        return this;
    }

    /**
     * Lists vertices from indexb back toward indexa; e.g. if path[3]=2 and path[1]=0, getNodes(3)
     * gives [3, 1, indexa].
     */
    public List<Integer> getNodes(int indexb){
        List<Integer> nodes = new ArrayList<>();
        int p = indexb;
        nodes.add(indexb);
        while(path[p]!=0){
            p = path[p]-1;
            nodes.add(p);
        }
        nodes.add(indexa);
        return nodes;
    }

    public int[] getPath() {
        return path;
    }

    public void setPath(int[] path) {
        this.path = path;
    }

    public double[][] getNearst() {
        return nearst;
    }

    public double[] getDis() {
        return dis;
    }

    public void setDiss(double[] diss) {
        this.dis = diss;
    }
}
