/*
 * Signs a user in with Firebase email and password authentication and, on success, replaces itself
 * with the Database screen. onCreate finds the two input fields and the button. The button's click
 * handler checks that both fields hold text and then starts the asynchronous sign-in. The result
 * arrives later in a completion listener, which either opens the next screen or shows the error in
 * a toast.
 */
package com.weldazo.gamewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Authentic_Check extends AppCompatActivity {

    public EditText emailField ;
    public EditText passwordField  ;
    public Button signInButton ;
    /**
     * Default Firebase Auth instance; the signed-in state it sets is what the Database screen
     * reads through its own getInstance call before each upload.
     */
    public FirebaseAuth auth ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentic__check);
        //Define the FireBase Auth
        auth = FirebaseAuth.getInstance() ;
        //Define the EditText Field
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        //Button to Sign In
        signInButton = findViewById(R.id.sign_in);
        //Check the Email and password
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is checked first, so when both fields are empty only the email message
                // is shown. A field holding only spaces passes here, because its length is taken
                // without trimming.
                if (emailField.getText() != null && emailField.getText().length() > 0) {
                    if (passwordField.getText() != null && passwordField.getText().length() > 0) {
                        // Sign in the user with email and password
                        auth.signInWithEmailAndPassword(emailField.getText().toString(),passwordField.getText().toString())
                                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        // If Logged In then move to the Database Activity
                                        if (task.isSuccessful()) {
                                            Intent intent = new Intent(Authentic_Check.this,Database.class);
                                            startActivity(intent);
                                            // finish drops this screen from the back stack, so
                                            // pressing back on the Database screen does not return
                                            // to the sign-in form.
                                            finish();
                                        }
                                        else {
                                            // If sign in fails, display a message to the user.
                                            String exception = task.getException().toString() ;
                                            Toast.makeText(Authentic_Check.this,exception,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                    else {
                        Toast.makeText(Authentic_Check.this,"password is empty",Toast.LENGTH_SHORT).show();

                    }
                }
                else {
                    Toast.makeText(Authentic_Check.this,"Email is Empty",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
