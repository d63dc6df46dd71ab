/*
 * Page that reports its name and the child page it is currently displaying.
 */
package cn.zendarel.component.statistics.pagedelay;

public interface PageStayStatisticHost {
    String getHostName();

    PageStayStatisticHost getCurrentDisplayChild();
}
