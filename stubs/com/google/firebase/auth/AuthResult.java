// Stand-in for Firebase Auth, which no registry here serves (a sign-in service): a well-formed email
// signs in with any password; a malformed one fails the task.
package com.google.firebase.auth;

public interface AuthResult {
}
