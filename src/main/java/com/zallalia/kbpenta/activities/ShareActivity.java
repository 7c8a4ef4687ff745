/*
 * Shows the result of a workout session passed in the intent and lets the user share it as an
 * image. onCreate reads the WorkoutSession from the result extra and builds a table from its
 * exercise maps through addResultRows, one title line and one value line per exercise. It then
 * fills in the totals and date. Tapping the layout calls share, which renders the layout to a JPEG
 * under kbpenta/shared on external storage and offers the file through a send chooser.
 */
package com.zallalia.kbpenta.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.WorkoutSession;
import com.zallalia.kbpenta.model.TimerLength;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ShareActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Session read from the intent in onCreate; the table, totals and date shown all come from it.
	 */
	private WorkoutSession result;
	private LinearLayout shareLayout;
	private TableLayout exerciseLayout;
	private TextView totalScoreView;
	private TextView totalWeightView;
	private TextView totalRepsView;
	private TextView dateView;
	
	/**
	 * Rounds to the nearest pixel: 12 dp at density 1.5 is 18.0, plus 0.5 gives 18.5, truncated to
	 * 18.
	 */
	private int convertDPtoPX(int dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int) (dp * metrics.density + 0.5f);
	}
	
	private TextView createTextView(String text, int color_id, boolean bold, boolean center) {
		TextView text_view = new TextView(this);
		text_view.setTextColor(getResources().getColor(color_id));
		if (bold) text_view.setTypeface(null, Typeface.BOLD);
		if (center) text_view.setGravity(Gravity.CENTER_HORIZONTAL);
		// Text is parsed as HTML, so the <b> tags that addResultRows wraps around values render as
		// bold.
		text_view.setText(Html.fromHtml(text));
		return text_view;
	}
	
	/**
	 * Adds two table entries for one exercise: a title line, then a line of values with 12 dp of
	 * space below it to separate it from the next exercise.
	 */
	public void addResultRows(String exName, String weight, String reps, String rpm, String score, boolean firstRow) {
		TableRow row = new TableRow(this);
		TableRow score_row = new TableRow(this);
		
		// Only the first exercise gets the column headings, in the same row as its name; later
		// names go straight into the table, which lays a child that is not a TableRow across the
		// full width.
		if (firstRow) {
			row.addView(createTextView(exName, R.color.blue, true, false));
			row.addView(createTextView("WEIGHT", R.color.blue, true, true));
			row.addView(createTextView("RPM", R.color.blue, true, true));
			row.addView(createTextView("SCORE", R.color.blue, true, true));
			exerciseLayout.addView(row);
		} else {
			exerciseLayout.addView(createTextView(exName, R.color.blue, true, false));
		}
		
		// The first column holds the reps under the exercise name, followed by weight, rate and
		// score under their headings.
		score_row.addView(createTextView("<b>" + reps + "</b> reps", R.color.black, false, false));
		score_row.addView(createTextView("<b>" + weight + "</b> kg", R.color.black, false, true));
		score_row.addView(createTextView("<b>" + rpm + "</b>", R.color.black, false, true));
		score_row.addView(createTextView("<b>" + score + "</b>", R.color.black, false, true));
		score_row.setPadding(0, 0, 0, convertDPtoPX(12));
		exerciseLayout.addView(score_row);		
	}

	@Override
	public void onClick(View v) {
		share(shareLayout);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		exerciseLayout = (TableLayout) findViewById(R.id.share_exercise_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		totalScoreView = (TextView) findViewById(R.id.share_total_score);
		totalWeightView = (TextView) findViewById(R.id.share_total_weight);
		totalRepsView = (TextView) findViewById(R.id.share_total_reps);
	    dateView = (TextView) findViewById(R.id.share_date);
	    
		// The whole result layout acts as the share button.
		shareLayout.setOnClickListener(this);

		// Expects a serializable WorkoutSession under the key result.
		result = (WorkoutSession) getIntent().getSerializableExtra("result");
		
		// One map per exercise, with string values under name, weight, reps, rpm and score.
		ArrayList<HashMap> exerciseResults = result.getExerciseMaps(TimerLength.LONG);
		
		int index = 0;
		String exercise, weight, reps, rpm, score;
		
		for (HashMap exerciseResult: exerciseResults) { 
			exercise = (String) exerciseResult.get("name");
			weight = (String) exerciseResult.get("weight");
			reps = (String) exerciseResult.get("reps");
			rpm = (String) exerciseResult.get("rpm");
			score = (String) exerciseResult.get("score");

			// index == 0 marks the first exercise, the one that carries the column headings.
			addResultRows(exercise, weight, reps, rpm, score, index == 0);
			
			index++;
		}
		
		// Totals are turned into strings by concatenation, since setText with an int would be read
		// as a resource id.
		totalScoreView.setText(""+result.getTotalScore());
		totalRepsView.setText(""+result.getTotalReps());
		totalWeightView.setText(""+result.getTotalWork());
		dateView.setText(result.getDate());
	}
	
    @SuppressLint("SimpleDateFormat")
	public void share(View v) {
    	
    	// With the drawing cache enabled, getDrawingCache returns a bitmap of the view as it is
    	// drawn.
    	v.setDrawingCacheEnabled(true);

    	Bitmap bitmap = v.getDrawingCache();
    	// A copy with the same size and config is filled white before the view is drawn onto it,
    	// so transparent areas come out white in the JPEG, which has no alpha.
    	Bitmap save = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    	Canvas canvas = new Canvas(save);
    	canvas.drawColor(Color.WHITE);
    	canvas.drawBitmap(bitmap, 0, 0, null);
    	
    	// The timestamp in the file name gives each second its own file; two shares within one
    	// second write to the same file.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    	String date = sdf.format(new Date());
    	
    	File sd = Environment.getExternalStorageDirectory();
    	File kbpenta_dir = new File(sd.getAbsolutePath()+"/kbpenta/shared/");
    	// If the folder cannot be made, opening the stream below throws IOException and the error
    	// toast is shown instead.
    	kbpenta_dir.mkdirs();
    	File image = new File(kbpenta_dir, "result"+date+".jpg");
		// The stream closes on the error path too.
		try (FileOutputStream fos = new FileOutputStream(image)) {
	    	// JPEG at quality 90 out of 100.
	    	save.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
	    	Toast.makeText(this, "Image saved on memory card to '/kbpenta/shared/", Toast.LENGTH_LONG).show();
			// The chooser lists apps that accept an image/jpeg stream, and the URI points at the
			// file just written.
			Uri uri = Uri.fromFile(image);
	    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    	sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    	sendIntent.setType("image/jpeg");
	    	startActivity(Intent.createChooser(sendIntent, "Share result using..."));
		} catch (IOException e) {
	    	Toast.makeText(this, "ERROR! Image not shared, make sure your SD card is not full", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
    }
}
