/*
 * Extension module that, for every conversation type, empties the plugin list it inherits and
 * refills that same list with exactly three plugins, image, file and location, in that order,
 * before returning it.
 */
package com.sydelio.sydelio.rong.all;

import com.sydelio.sydelio.rong.all.plugin.BaiDuLocationPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ZGExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new FilePlugin());
        pluginModules.add(new BaiDuLocationPlugin());
        return pluginModules;
    }
}
