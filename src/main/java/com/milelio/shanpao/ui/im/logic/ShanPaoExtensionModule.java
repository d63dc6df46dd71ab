/*
 * Replaces the chat input extension's plugin list with the app's own plugins, chosen by
 * conversation type. The plugins are created each time the module attaches to a RongExtension, and
 * the two that receive the extension have it cleared on detach. getPluginModules returns these
 * same instances on every call until the next attach.
 */
package com.milelio.shanpao.ui.im.logic;

import com.milelio.shanpao.ui.im.ui.AboutRunningInputProvider;
import com.milelio.shanpao.ui.im.ui.NewCameraInputProviders;
import com.milelio.shanpao.ui.im.ui.PunchInputProvider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ShanPaoExtensionModule extends DefaultExtensionModule {

    protected ImagePlugin imagePlugin;
    protected NewCameraInputProviders newCameraInputProviders;
    protected PunchInputProvider punchInputProvider;
    protected AboutRunningInputProvider aboutRunningInputProvider;

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        // Fresh instances on each attach, so the providers that take the extension are tied to the
        // current one.
        imagePlugin = new ImagePlugin();
        punchInputProvider = new PunchInputProvider(extension);
        newCameraInputProviders = new NewCameraInputProviders(extension);
        aboutRunningInputProvider = new AboutRunningInputProvider();
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
        // Only these two were given the extension, so only they have it cleared here.
        punchInputProvider.setRongExtension(null);
        newCameraInputProviders.setRongExtension(null);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> tempList = new ArrayList<>();
        // Group chats add the punch provider on top of the camera and image plugins; PRIVATE and
        // the four listed types get only camera and image, and any type not named here gets an
        // empty list.
        switch (conversationType) {
            case PRIVATE:
                tempList.add(newCameraInputProviders);
                tempList.add(imagePlugin);
                break;
            case GROUP:
                tempList.add(newCameraInputProviders);
                tempList.add(imagePlugin);
                tempList.add(punchInputProvider);
                break;
            case DISCUSSION:
            case SYSTEM:
            case APP_PUBLIC_SERVICE:
            case CUSTOMER_SERVICE:
                tempList.add(newCameraInputProviders);
                tempList.add(imagePlugin);
                break;
        }
        return tempList;
    }
}
