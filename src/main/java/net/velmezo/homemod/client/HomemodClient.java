package net.velmezo.homemod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * This class is marked client-only, and its entrypoint does nothing yet.
 */
@Environment(EnvType.CLIENT)
public class HomemodClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}
