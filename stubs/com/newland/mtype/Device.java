// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype;

public interface Device {
    Object getStandardModule(ModuleType type);

    Object getExModule(String name);

    boolean isAlive();

    void cancelCurrentExecute();

    void destroy();
}
