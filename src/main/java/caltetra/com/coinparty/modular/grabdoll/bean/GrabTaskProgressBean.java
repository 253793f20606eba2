/*
 * Pairs a progress point's index with its finished flag; the one constructor sets both together.
 */
package caltetra.com.coinparty.modular.grabdoll.bean;

/**
 * @description: 抓娃娃房间任务的一个进度点
 */
public class GrabTaskProgressBean {
    public int index;
    public boolean finish;//是否已完成

    public GrabTaskProgressBean(int index, boolean finish) {
        this.index = index;
        this.finish = finish;
    }
}
