/*
 * Holds the mod's namespace string and shared logger, offers a helper that builds identifiers in
 * that namespace, and on initialisation only logs a ready message.
 */
package com.welremex.stocklist;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Stocklist implements ModInitializer {
    public static final String MOD_ID = "stocklist";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Stocklist ready");
    }
}
