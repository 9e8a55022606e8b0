package com.pelnenix.bearing.client.model;

/**
 * The signed-in user; its oid is null while nobody is signed in.
 */
public class User {

    private static final User instance = new User();

    private String oid;
    private String name;

    public static User getInstance() {
        return instance;
    }

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public void update(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }
}
