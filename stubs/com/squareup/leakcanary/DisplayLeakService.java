// Stand-in for LeakCanary 1.5's DisplayLeakService, the service that shows found leaks as
// notifications. Nothing is ever found here, so it does nothing.
package com.squareup.leakcanary;

public class DisplayLeakService {
}
