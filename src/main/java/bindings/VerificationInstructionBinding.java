package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_verification_instruction, written by hand: its root and the views the code reads. */
public final class VerificationInstructionBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;

    public VerificationInstructionBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button primaryButton, android.widget.Button secondaryButton) {
        this.rootView = rootView;
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static VerificationInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationInstructionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verification_instruction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationInstructionBinding bind(@NonNull View rootView) {
        return new VerificationInstructionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.verification_instruction_list), (android.widget.Button) rootView.findViewById(R.id.verification_instruction_primary), (android.widget.Button) rootView.findViewById(R.id.verification_instruction_secondary));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
