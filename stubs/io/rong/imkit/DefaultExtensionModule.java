// Stand-in for the RongCloud IMKit 2.x (io.rong.imkit): IM service, never connected here; its UI parts are plain Android classes.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

/** The kit's default input-bar module: offers the image plugin. */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> list = new ArrayList<>();
        list.add(new ImagePlugin());
        return list;
    }
}
