// Stand-in for the Migu phone-bill pay SDK's continuous reading order
// (com.zendarel.sdk.api.ReadingContinuousBean), which needs a policy query before paying.
package com.zendarel.sdk.api;

import java.io.Serializable;

public class ReadingContinuousBean implements Serializable {
}
