package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows one fragment full screen: the fragment class named by the "FRAGMENT_NAME" extra. It is
 * added once; after a re-creation the fragment manager restores it.
 */
public class FragmentContainerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.pelrenor.app.R.id.fragment_host);
        setContentView(container);
        String fragmentName = getIntent().getStringExtra("FRAGMENT_NAME");
        if (savedInstanceState == null && fragmentName != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentName);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
