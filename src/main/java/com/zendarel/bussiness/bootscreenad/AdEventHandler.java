package com.zendarel.bussiness.bootscreenad;

/**
 * Marks the boot-screen ad data that handles its own click and exposure events.
 */
interface AdEventHandler {
}
