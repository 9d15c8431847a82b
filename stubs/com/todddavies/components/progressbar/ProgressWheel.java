/*
 * Remplaçant de com.todddavies.components.progressbar.ProgressWheel (bibliothèque externe que le
 * registre ne sert pas) : une roue qui garde sa progression en degrés (360 pour un tour) et la
 * dessine en arc sur un anneau gris.
 */
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {

	private static final float EPAISSEUR = 20;

	private int progress = 0;
	private final Paint anneau = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF cadre = new RectF();

	/**
	 * Here attrs only reach View. The library also reads its own styling attributes from them.
	 */
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		anneau.setStyle(Paint.Style.STROKE);
		anneau.setStrokeWidth(EPAISSEUR);
		anneau.setColor(Color.LTGRAY);
		arc.setStyle(Paint.Style.STROKE);
		arc.setStrokeWidth(EPAISSEUR);
		arc.setColor(Color.rgb(0x1E, 0x5A, 0xC8));
	}

	public void resetCount() {
		progress = 0;
		invalidate();
	}

	public void incrementProgress(int degres) {
		progress = Math.min(360, progress + degres);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cote = Math.min(getWidth(), getHeight());
		cadre.set(EPAISSEUR, EPAISSEUR, cote - EPAISSEUR, cote - EPAISSEUR);
		canvas.drawArc(cadre, 0, 360, false, anneau);
		// L'arc part du haut de la roue et tourne dans le sens des aiguilles d'une montre
		canvas.drawArc(cadre, -90, progress, false, arc);
	}
}
