/*
 * Clickable span that paints its text a fixed blue, with no underline; its click handler is empty.
 */
package com.ixtelin.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class BlueLinkSpan extends ClickableSpan {
	
	@Override  
    public void updateDrawState( TextPaint tp ) {  
         tp.setColor( Color.parseColor( "#1E90FF" ) );   
    }  
	@Override
	public void onClick(View widget) {
		
	}

}
