package com.mojang.authlib.properties;

/** Stand-in for Mojang's authlib profile property (no registry serves authlib): a named value. */
public class Property {

    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
