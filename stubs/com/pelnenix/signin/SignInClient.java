// Stand-in for the sign-in service, which is not rebuilt here: see README.
// It signs in one test attendee, oid "attendee-1", name "Test Attendee", and never fails.
package com.pelnenix.signin;

public final class SignInClient {
    public final String oid;
    public final String name;

    private SignInClient(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }

    public static SignInClient signIn() {
        return new SignInClient("attendee-1", "Test Attendee");
    }
}
