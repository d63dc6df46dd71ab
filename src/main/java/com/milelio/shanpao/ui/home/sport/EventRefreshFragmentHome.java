/*
 * Empty event whose posting makes FragmentHome3 reload its home data.
 */
package com.milelio.shanpao.ui.home.sport;

public class EventRefreshFragmentHome {
    
}
