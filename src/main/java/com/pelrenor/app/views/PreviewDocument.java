/*
 * Shows a preview of one document before it is submitted. The value extra picks the instruction
 * text, and the fileType extra picks how the preview is made. A PDF has its first page rendered
 * here into an 80 dp high bitmap, and any other type is handed to ContactLookup with a
 * MultiModeTask that targets the preview image. The toolbar submit label and the submit button
 * share one dispatcher, and re-upload has its own listener.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.MultiModeTask;
import app.callbacks.ToolbarHelper;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;

import java.io.IOException;

public class PreviewDocument extends AppCompatActivity {
    /** The screen's default value index. */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Falls back to this value when the intent carries no value extra, so the contains checks
     * below never see null.
     */
    public String value = "tag";
    public ImageView previewImage;
    public Button submitButton;
    public TextView instructionText;
    public Button reUploadButton;
    /**
     * A single instance is set on both the toolbar label and the submit button, so both controls
     * act the same.
     */
    public final ViewClickDispatcher submitListener = new ViewClickDispatcher(this, 17);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_document);

        TextView textView = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.preview_document, R.string.back, R.string.submit);

        textView.setOnClickListener(submitListener);
        value = getIntent().getStringExtra("value");
        if (value == null) {
            value = "tag";
        }

        previewImage = findViewById(R.id.imageview);
        submitButton = findViewById(R.id.submit);
        reUploadButton = findViewById(R.id.re_upload);
        instructionText = findViewById(R.id.textview);
        final String str;
        // Checked first, so any value containing _id gets the passport instruction. Only the five
        // listed address-document names get the address instruction, and everything else gets the
        // generic one.
        if (value.contains("_id")) {
            str = getString(R.string.passport_id_instruction_title);
        } else if (value.contains("foreign_number_document_correspondence_with_public_utilities") || value.contains("foreign_number_document_utility_bill") || value.contains("foreign_number_document_tax_notice") || value.contains("foreign_number_document_rent_receipt") || value.contains("foreign_number_document_government_communication")) {
            str = getString(R.string.address_document_instruction_title);
        } else {
            str = getString(R.string.other_instruction_title);
        }
        instructionText.setText(str);
        // Without a fileType extra, no preview is loaded and the image stays empty.
        if (getIntent().getStringExtra("fileType") != null) {
            // The match is exact and case-sensitive, so only the string pdf uses the local
            // renderer.
            if (getIntent().getStringExtra("fileType").equals("pdf")) {
                final Uri pdf = Uri.parse(getIntent().getStringExtra("uri"));
                renderPdf(pdf);
            } else {
                ContactLookup.startConnection(false, this, new MultiModeTask(this, this, previewImage));
            }
        }
        submitButton.setOnClickListener(submitListener);
        reUploadButton.setOnClickListener(new ActivityClickListener(this, 0));

        getIntent().getIntExtra("requestCode", -1);
    }

    // Load pdf files into bitmap
    private void renderPdf(Uri pdfUri) {
        Context context = getApplicationContext();
        Bitmap bitmap = null;

        // Checking if pdf is valid - start
        if (pdfUri == null) {
            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
        } else {
            // The content resolver's type, not the URI's file name, decides whether this is a PDF;
            // a null type also fails the check.
            String mimeType = context.getContentResolver().getType(pdfUri);

            if (!"application/pdf".equals(mimeType)) {
                Toast.makeText(context, mimeType + "Not a valid PDF file", Toast.LENGTH_SHORT).show();
            } else {
                // try-with-resources closes the page, the renderer and the descriptor in reverse
                // order, even when rendering throws.
                try (ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(pdfUri, "r")) {
                    if (fileDescriptor != null) {
                        // PdfRenderer throws SecurityException for a password-protected document,
                        // and the inner catch answers that with its own message.
                        try (PdfRenderer renderer = new PdfRenderer(fileDescriptor)) {
                            try (PdfRenderer.Page page = renderer.openPage(0)) {
                                // The bitmap takes the page's size in PDF points, and the white
                                // fill stops areas the page leaves transparent from showing
                                // through.
                                bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawColor(Color.WHITE);
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            }
                        } catch (SecurityException e) {
                            bitmap = null;
                            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SHOW_PDF, AnalyticsEvent.convertPdfToBitmap, "SecurityException: " + e.getMessage());
                            Toast.makeText(context, "PDF is password protected or the password is incorrect", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Unable to open PDF file", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    bitmap = null;
                    Toast.makeText(context, "Error reading PDF file", Toast.LENGTH_SHORT).show();
                    AnalyticsLogger.getInstance().reportError(e);
                } catch (SecurityException e) {
                    // Reached by a SecurityException from opening the descriptor itself, before
                    // any renderer exists.
                    bitmap = null;
                    AnalyticsLogger.getInstance().reportError(e);
                    Toast.makeText(context, "Unable to open PDF file", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checking if pdf is valid - end

        // Resize bitmap to fit desired height
        if (bitmap != null) {
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            // Scaling keeps the aspect ratio at 80 dp tall: at density 2 that is 160 px, and a 612
            // by 792 point page gives round(160 × 0.7727) = 124 px wide.
            int desiredHeightToPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
            int newWidthForDesiredHeightResize = Math.round(desiredHeightToPixel * aspectRatio);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidthForDesiredHeightResize, desiredHeightToPixel, false);
        }

        // Resize bitmap to fit desired height - end
        previewImage.setImageBitmap(bitmap);
    }
}
