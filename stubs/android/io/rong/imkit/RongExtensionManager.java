/*
 * Holds input-bar modules; unlike the kit, init swaps in a new instance, dropping earlier
 * registrations.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for RongCloud UI kit's extension registry; {@link RongIM#init} puts one default module in. */
public class RongExtensionManager {
    private static RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    static void init() {
        instance = new RongExtensionManager();
        instance.registerExtensionModule(new DefaultExtensionModule());
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
