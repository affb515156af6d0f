package com.mojang.authlib.properties;

import java.util.HashMap;

/** Stand-in for Mojang's authlib property map (no registry serves authlib): a profile's properties by name. */
public class PropertyMap extends HashMap<String, Property> {
}
