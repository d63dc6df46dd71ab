/*
 * Walking variant that only changes the run type to 6.
 */
package cn.zendarel.component.run.core.type;

/**
 * 徒步
 */

public class WalkType extends OutdoorRunType {

    @Override
    int getRunType() {
        return 6;
    }
}
