package com.milelio.shanpao;

import cn.zendarel.component.base.SPBaseActivity;

/**
 * Base of the app's list screens; each screen supplies its own title and list.
 */
public abstract class ShanpaoBaseListActivity extends SPBaseActivity {
}
