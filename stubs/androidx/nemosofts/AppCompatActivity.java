/*
 * Stand-in for the outside androidx.nemosofts library, which no registry here serves: only what
 * this project calls. Each screen names its layout through setContentViewID(), and onCreate sets it.
 */
package androidx.nemosofts;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

public abstract class AppCompatActivity extends ComponentActivity {

    public abstract int setContentViewID();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewID());
    }
}
