/*
 * Shows one saved workout session as a card: total score, date, total work in kg, total reps, and
 * a table with one row per exercise. setResult fills everything from a WorkoutSession. It must run
 * before getComment, getDbId or getResult, since they read the stored session. Each exercise row
 * is built from text cells in name, weight, reps, rpm and score order.
 */
package com.zallalia.kbpenta.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.WorkoutSession;
import com.zallalia.kbpenta.model.TimerLength;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * RESULT ROW STRUCTURE: Name: total weight: total reps: total rpm: total score: 
 */
@SuppressLint("SimpleDateFormat")
public class ResultView extends LinearLayout
{

	private Context context;

	private TextView scoreView;
	private TextView dateView;
	private TextView weightView;
	private TextView repsView;
	private WorkoutSession result;
	private TableLayout exercisesTable;

	public ResultView(Context context)
	{
		this(context, null);
	}

	public ResultView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * A plain TextView with default styling, one per table column.
	 */
	private TextView createCell(String data)
	{
		TextView result = new TextView(context);
		result.setText(data);
		return result;
	}

	/**
	 * Runs from both constructors, so every cached view is set before setResult uses them.
	 */
	private void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_result, this);
		exercisesTable = (TableLayout) findViewById(R.id.result_exercises_table);
		scoreView = (TextView) findViewById(R.id.resultView_totalScoreTextView);
		weightView = (TextView) findViewById(R.id.resultView_totalWeightTextView);
		repsView = (TextView) findViewById(R.id.resultView_totalRepsTextView);
		dateView = (TextView) findViewById(R.id.resultView_date);
	}

	/**
	 * Adds a row into the table according to workout data, all parameters assumed to be strings
	 * */
	public void addRow(String name, String weight, String reps, String rpm, String score)
	{
		// The cells are appended in the order given in the class's header comment and show the
		// strings exactly as passed.
		exercisesTable = (TableLayout) findViewById(R.id.result_exercises_table);
		TableRow row = new TableRow(context);

		row.addView(createCell(name));
		row.addView(createCell(weight));
		row.addView(createCell(reps));
		row.addView(createCell(rpm));
		row.addView(createCell(score));

		exercisesTable.addView(row);
	}

	public String getComment()
	{
		return result.getComment();
	}

	public int getDbId()
	{
		return result.getId();
	}

	public WorkoutSession getResult()
	{
		return result;
	}

	/**
	 * Rows are appended and never cleared here, so each call adds the session's exercises below
	 * any rows already present.
	 */
	public void setResult(WorkoutSession result)
	{
		this.result = result;
		float scoreFloat = result.getTotalScore();
		String scoreString;
		// Whole scores drop the decimal: 12.0 shows as "12 points", and 12.5 as "12.5 points".
		if (scoreFloat % 1 != 0)
			scoreString = Float.toString(scoreFloat);
		else
			scoreString = Integer.toString((int) scoreFloat);
		scoreString += " points";
		scoreView.setText(scoreString);
		dateView.setText(result.getDate());

		if (result.hasComment())
		{
			// Adds a 50×50 pixel comment icon, with 30 pixels of padding, to the right of the
			// date. setCompoundDrawables uses the bounds as set, so setBounds must come first or
			// the icon has no size.
			dateView.setCompoundDrawablePadding(30);
			Drawable comment = getResources().getDrawable(R.drawable.ic_comment_w);
			comment.setBounds(0, 0, 50, 50); // Pixels
			dateView.setCompoundDrawables(null, null, comment, null);
		}

		weightView.setText(result.getTotalWork() + " kg");
		repsView.setText("" + result.getTotalReps());
		// Each map is read by the keys name, weight, reps, rpm and score; a missing key yields a
		// null cell text.
		ArrayList<HashMap<String, String>> exercisesList = result.getExerciseMaps(TimerLength.SHORT);
		for (HashMap<String, String> map : exercisesList)
			addRow(map.get("name"), map.get("weight"), map.get("reps"), map.get("rpm"), map.get("score"));
	}
}
