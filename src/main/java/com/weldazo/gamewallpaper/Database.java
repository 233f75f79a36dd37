/*
 * Lets a signed-in user add image records to Cloud Firestore, one collection per button: MIUI12
 * (shared by two buttons), PREMIUM, REDMI and MORE. Each click handler checks for a current
 * Firebase user and then for non-blank input. It builds a map of the field text under short keys
 * and writes that map as a new document with a random id. Two completion listeners follow each
 * write: an inline one that writes a success or error message into statusView, and a separate
 * listener object built from the activity or from the click listener.
 */
package com.weldazo.gamewallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.ui.DatabaseCompletionListener;
import app.ui.DatabaseResultListener;
import app.ui.SaveTaskResultListener;
import app.ui.SubmitTaskResultListener;
import app.ui.UploadTaskResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Database extends AppCompatActivity {
    /**
     * Holds the status text of the latest write; only the error paths make it visible.
     */
    public TextView statusView ;
    /**
     * Image and thumbnail text of the most recent accepted click from any button; they are
     * assigned before the write starts, so they can change again while an earlier write is still
     * pending.
     */
    public String imageValue;
    public String thumbnailValue;
    /**
     * Assigned only by the premium button.
     */
    public String highQualityValue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);
        EditText imageField = findViewById(R.id.Image);
        EditText thumbnailField = findViewById(R.id.Thumbnail);
        EditText highQualityField = findViewById(R.id.HighQualityThumbnail);
        Button moreButton  =findViewById(R.id.send_btn);
        Button redmiButton  =findViewById(R.id.send);
        Button premiumButton = findViewById(R.id.premium);
        Button iphoneButton = findViewById(R.id.iphone);
        statusView = findViewById(R.id.textView);
        Button miuiButton = findViewById(R.id.miui);
        // The current user is read again on every click, so signing out after this screen opens
        // blocks the uploads that follow.
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        // The iphone button writes to "MIUI12", the same collection as the miui button. Only its
        // status text differs.
        iphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (auth.getCurrentUser() != null) {
                  // A blank check: trim makes whitespace-only input count as empty, but the values
                  // stored below are the untrimmed text. Only image and thumbnail are required
                  // here, and the high-quality field is ignored.
                  if (imageField.getText().toString().trim().length() > 0 && thumbnailField.getText().toString().trim().length() > 0) {
                      imageValue = imageField.getText().toString() ;
                      thumbnailValue = thumbnailField.getText().toString();
                      // First 14 characters of a random UUID string. For example,
                      // "123e4567-e89b-42d3-a456-426614174000" gives "123e4567-e89b-", so every
                      // such id ends in a hyphen and carries 12 random hex digits.
                      String documentId = UUID.randomUUID().toString().substring(0, 14);
                      Map<String , String> fields = new HashMap<>() ;
                      fields.put("I",imageValue) ;
                      fields.put("T",thumbnailValue) ;
                      // set writes the whole map as the document, so a repeated id would replace
                      // the earlier record instead of failing.
                      FirebaseFirestore.getInstance().collection("MIUI12").document(documentId).set(fields)
                              .addOnCompleteListener(new OnCompleteListener<Void>() {
                                  @Override
                                  public void onComplete(@NonNull Task<Void> task) {
                                      if (task.isSuccessful()) {
                                          String status = "Status \nA New Image Added Successfully\n\nTurn On \nUpload Iphone iOs 13" ;
                                          statusView.setText(status);
                                          // The success text is set and hidden straight away, so
                                          // after a good write the view is gone rather than
                                          // showing this message.
                                          statusView.setVisibility(View.GONE);
                                      }
                                      else {
                                          // On failure the exception's class name and message
                                          // replace the status text, and the view is shown.
                                          String status = "There was an Error While Sending\n\nError Message :  "+
                                                  task.getException().toString() ;
                                          statusView.setText(status);
                                          statusView.setVisibility(View.VISIBLE);
                                      }
                                  }
                              }).addOnCompleteListener(new DatabaseCompletionListener(Database.this));
                  }
                  else {
                       Toast.makeText(Database.this,"Some Feiled is empty",Toast.LENGTH_SHORT).show();
                  }


              }
                else {
                  Toast.makeText(Database.this,"No current User Detected",Toast.LENGTH_SHORT).show();
              }
            }
        });
        // SubmitTask is an abstract click listener, so inside this anonymous subclass this refers
        // to the listener object, not to the activity.
        premiumButton.setOnClickListener(new SubmitTask() {
            @Override
            public void onClick(View view) {
                if (auth.getCurrentUser() != null) {
                    // Premium requires all three fields to be non-blank.
                    if (imageField.getText().toString().trim().length() > 0 && thumbnailField.getText().toString().trim().length() > 0 &&
                    highQualityField.getText().toString().trim().length() > 0){
                        // Any earlier error is hidden before the new write. The iphone and miui
                        // handlers skip this step, so an old error stays on screen until their
                        // write completes.
                        statusView.setVisibility(View.GONE);
                        imageValue = imageField.getText().toString() ;
                        thumbnailValue = thumbnailField.getText().toString();
                        highQualityValue = highQualityField.getText().toString();
                        // Here the id is 15 characters, one longer than in the other handlers. It
                        // therefore includes the first character of the third UUID group, which
                        // randomUUID always sets to the version digit 4, as in "123e4567-e89b-4".
                        String documentId = UUID.randomUUID().toString().substring(0, 15);
                        Map<String , String> fields = new HashMap<>() ;
                        // In PREMIUM the image goes under O rather than I, with the high-quality
                        // text under H. Code that reads this collection must use these keys.
                        fields.put("O",imageValue) ;
                        fields.put("H",highQualityValue) ;
                        fields.put("T",thumbnailValue) ;
                        FirebaseFirestore.getInstance().collection("PREMIUM").document(documentId).set(fields)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            statusView.setText("Status \nA New Image Added Successfully\n\nTurn On \nUpload Amoled");
                                            statusView.setVisibility(View.GONE);
                                        }
                                        else {
                                            String status = "There was an Error While Sending\n\nError Message :  "+
                                                    task.getException().toString() ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).addOnCompleteListener(new SubmitTaskResultListener(this));
                    }
                    else {
                        Toast.makeText(Database.this,"Some Feiled is Missing",Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(Database.this,"No current User Detected ",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // redmiButton writes image and thumbnail to "REDMI" with the same keys and id length as
        // the iphone button.
        redmiButton.setOnClickListener(new UploadTask() {
            @Override
            public void onClick(View view) {
                if (auth.getCurrentUser() != null) {
                    if (imageField.getText().toString().trim().length() > 0 && thumbnailField.getText().toString().trim().length() > 0
                    ){
                        // Clears the status view before writing, as the premium handler does.
                        statusView.setVisibility(View.GONE);
                        imageValue = imageField.getText().toString() ;
                        thumbnailValue = thumbnailField.getText().toString();
                        String documentId = UUID.randomUUID().toString().substring(0, 14);
                        Map<String , String> fields = new HashMap<>() ;
                        fields.put("I",imageValue) ;
                        fields.put("T",thumbnailValue) ;
                        FirebaseFirestore.getInstance().collection("REDMI").document(documentId).set(fields)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            String status = "Status \nA New Image Added Successfully\n\nTurn On \nUpload Redmi" ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.GONE);
                                        }
                                        else {
                                            String status = "There was an Error While Sending\n\nError Message :  "+
                                                    task.getException().toString() ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).addOnCompleteListener(new UploadTaskResultListener(this));
                    }
                    else {
                        Toast.makeText(Database.this,"Some Feiled is Missing",Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(Database.this,"No current User Detected ",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The miui button writes to "MIUI12", sharing that collection with the iphone button.
        miuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (auth.getCurrentUser() != null) {
                    // Same checks, keys and id length as the iphone handler. The two differ only
                    // in their success text and in the second listener type.
                    if (imageField.getText().toString().trim().length() > 0 && thumbnailField.getText().toString().trim().length() > 0) {
                        imageValue = imageField.getText().toString() ;
                        thumbnailValue = thumbnailField.getText().toString();
                        String documentId = UUID.randomUUID().toString().substring(0, 14);
                        Map<String , String> fields = new HashMap<>() ;
                        fields.put("I",imageValue) ;
                        fields.put("T",thumbnailValue) ;
                        FirebaseFirestore.getInstance().collection("MIUI12").document(documentId).set(fields)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            String status = "Status \nA New Image Added Successfully\n\nTurn On \nUpload Miui" ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.GONE);
                                        }
                                        else {
                                            String status = "There was an Error While Sending\n\nError Message :  "+
                                                    task.getException().toString() ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).addOnCompleteListener(new DatabaseResultListener(Database.this));
                    }
                    else {
                        Toast.makeText(Database.this,"Some Feiled is empty",Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(Database.this,"No current User Detected",Toast.LENGTH_SHORT).show();
                }

            }
        });


        // moreButton writes image and thumbnail to "MORE".
        moreButton.setOnClickListener(new SaveTask() {
            @Override
            public void onClick(View view) {
                if (auth.getCurrentUser() != null) {
                    if (imageField.getText().toString().trim().length() > 0 && thumbnailField.getText().toString().trim().length() > 0
                    ){
                        // Clears any earlier error before the write.
                        statusView.setVisibility(View.GONE);
                        imageValue = imageField.getText().toString() ;
                        thumbnailValue = thumbnailField.getText().toString();
                        String documentId = UUID.randomUUID().toString().substring(0, 14);
                        Map<String , String> fields = new HashMap<>() ;
                        fields.put("I",imageValue) ;
                        fields.put("T",thumbnailValue) ;
                        FirebaseFirestore.getInstance().collection("MORE").document(documentId).set(fields)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            String status = "Status \nA New Image Added Successfully\n\nTurn On \nUpload More" ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.GONE);
                                        }
                                        else {
                                            String status = "There was an Error While Sending\n\nError Message :  "+
                                                    task.getException().toString() ;
                                            statusView.setText(status);
                                            statusView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).addOnCompleteListener(new SaveTaskResultListener(this));
                    }
                    else {
                        Toast.makeText(Database.this,"Some Feiled is empty",Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(Database.this,"No current User Detected",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Click listeners of the premium, REDMI and MORE buttons; their result listeners reach the
     * screen through outer.
     */
    public abstract class SaveTask implements View.OnClickListener {
        /**
         * Set from Database.this when the listener is constructed, so it stays fixed to the
         * activity that created the listener; being final, it cannot be reassigned.
         */
        public final Database outer = Database.this;
    }

    /**
     * Identical to SaveTask apart from its name.
     */
    public abstract class SubmitTask implements View.OnClickListener {
        public final Database outer = Database.this;
    }

    /**
     * Also identical to SaveTask; each of the three types is subclassed once, anonymously, in
     * onCreate.
     */
    public abstract class UploadTask implements View.OnClickListener {
        public final Database outer = Database.this;
    }
}
