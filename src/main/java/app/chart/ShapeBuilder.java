package app.chart;

public final class ShapeBuilder {
	public ConversionContext context;
	public StylePair sharedPair;
	public StylePair primaryPair = StylePair.create(1);
	public StylePair secondaryPair = StylePair.create(1);
	
	public static int[] primaryIds = {
		  1580,
		  1610,
		  1620,
		  1630,
		  1640
	};

	public static int[] secondaryIds = {
		  12, 14, 13, 15, 10010
	};
	
	public ShapeBuilder(ConversionContext context) {
		this.context = context;
		StylePair chartstyle0 = context.target.styles.getStyle(0, false);
		if(chartstyle0 != null) {
			primaryPair.text = chartstyle0.textStyle(40);
			primaryPair.shape = chartstyle0.shapeStyle(16);
			secondaryPair.text = chartstyle0.textStyle(41);
			secondaryPair.shape = chartstyle0.shapeStyle(17);
		}else {
			context.source.styles.defaultText.copyTo(primaryPair.text, true);
			context.source.styles.defaultShape.copyTo(primaryPair.shape, true);
			context.source.styles.defaultText.copyTo(secondaryPair.text, true);
			context.source.styles.defaultShape.copyTo(secondaryPair.shape, true);
			chartstyle0 = context.source.styles.getStyle(0, false);
			if(chartstyle0 != null) {
				chartstyle0.text.copyTo(primaryPair.text, false);
				chartstyle0.shape.copyTo(primaryPair.shape, false);
				chartstyle0.text.copyTo(secondaryPair.text, false);
				chartstyle0.shape.copyTo(secondaryPair.shape, false);
			}
		}
		// This is the target's style 0 if present, else the source's, else null. Null makes
		// stripOverrides ignore shared values.
		sharedPair = chartstyle0;
	}

	
	public final TextProperties buildFill(ShapeElement shapepr, boolean flag) {
		int i = 0;
		StylePair cs_ = null;
		
		if(shapepr.parentShape() != null) {
			if(Elements.belongsTo(shapepr.parentShape(), context.scope)) i = 1;
		}

		int mask;
		if(i==0) {
			mask = 609;
		}else {
			mask = 545;
		}
		if(!shapepr.textProperties.isLinked() || flag) mask|=8;
		TextProperties cs = shapepr.resolveText(mask);
		if(this.context.remapsTheme())
			ThemeMapper.remap(this.context.source.theme(), cs);
		cs_ = (mask&1)!=0?secondaryPair:primaryPair;
		
		cs.setParent(cs_.text, -1);
		cs.include(50);
		
		TextProperties n_obj = shapepr.textProperties;
		// With flag set, values come from the linked base instead of the element's own properties.
		if(flag) n_obj = (TextProperties) n_obj.link().base;
    	n_obj.applyTo(cs, TextProperties.inheritedKeys);
    	
    	if(i!=0)
    		stripOverrides(cs, resolvePair(shapepr), flag);
		return cs;
	}

	public final ShapeProperties buildStroke(ShapeElement shapepr, boolean flag) {
		int i = 0;
		StylePair cs_ = null;
		
		if(shapepr.parentShape() != null) {
			if(Elements.belongsTo(shapepr.parentShape(), context.scope)) i = 1;
		}

		// Bit 0 is always set, so secondaryPair is always used. Bit 4 marks a parent inside the
		// scope and gates stripOverrides.
		if(i==0) {
			i = 1;
		}else {
			i = 5;
		}
		if(!shapepr.shapeProperties.isLinked() || flag) i|=16;
		ShapeProperties cs = shapepr.resolveShape(i);
		cs_ = (i&1)!=0?secondaryPair:primaryPair;
		
		cs.setParent(cs_.shape, -1);
		cs.include(1000);
		// The reset runs before applyTo, so the element's own values for primaryIds are written
		// over the cleared outline.
		if(shapepr.geometry() instanceof CustomGeometry) {
			cs.resetOutline();
		}
		
		ShapeProperties n_obj = shapepr.shapeProperties;
		if(flag) n_obj = (ShapeProperties) n_obj.link().base;
    	n_obj.applyTo(cs, primaryIds);
		OutlineFixer.fix(cs, cs, context);
		
		if((i&4)!=0)
    		stripOverrides(cs, resolvePair(shapepr), flag);
		return cs;
	}

	public final TextProperties buildLabel(ShapeTextBody txtpr, boolean flag) {
		int i, j = 0;
		StylePair cs_ = null;
		
		if(txtpr.properties().isLinked() && !flag) i = 544;
		else {
			i = 552;
		}
		
		ShapeElement shapepr = txtpr.shape();
		
		boolean flag1 = false, flag2 = false;
		if(shapepr != null)
		if(Elements.belongsTo(shapepr, context.scope)) flag2 = true;
		
		// secondaryPair is chosen only when the shape itself is in scope. flag1 can be true only
		// when flag2 is, so stripping needs both the shape and its parent in scope.
		if(flag2) i|=1;
		else i|=256;

		if(flag2 && shapepr.parentShape() != null) {
			if(Elements.belongsTo(shapepr.parentShape(), context.scope)) flag1 = true;
		}

		if(!flag1) i|=0x40;
		
		TextProperties cs = txtpr.resolve(i);
		if(context.remapsTheme()) {
			for(j=0;j<TextProperties.fontKeys.length;j++) {
				int l = TextProperties.fontKeys[j];
				if(cs.has(l)) {
					FontRef csp = (FontRef)cs.get(l);
					// Only themed fonts with a mapping are swapped; other font keys keep their
					// resolved value.
					if(csp.isThemed() && context.fontMap.contains(csp.key()))
						cs.set(l, FontRef.of(context.fontMap.get(csp.key())));
				}
			}
		}
		if(context.applyFontDefaults) {
			// Theme font defaults fill in only when key 160 is still unset.
			if(!cs.has(160)) 
				FontDefaults.apply(cs, context.target.theme());
			cs.include(500);
		}

		cs_ = (i&1)!=0?secondaryPair:primaryPair;
		
		cs.setParent(cs_.text, -1);
		cs.include(50);
		
		TextProperties n_obj = txtpr.properties();
		if(flag) n_obj = (TextProperties) n_obj.link().base;
    	n_obj.applyTo(cs, TextProperties.inheritedKeys);
    	
    	if(flag1)
    		stripOverrides(cs, resolvePair(shapepr), flag);
		return cs;
	}
	
	public final void stripOverrides(PropertySet prop, StylePair cs_, boolean flag) {
		// No matched style means nothing is stripped.
		if(cs_==null) return;
		boolean flag1 = StyleLookup.isBuiltIn(context.target, (StyleDefinition) cs_);
		PropertyMap n_obj = prop instanceof TextProperties ? cs_.text : cs_.shape;
		if(flag && n_obj.isLinked()) n_obj = n_obj.link().base;
		PropertySet n_obj_ = sharedPair!=null ? 
				prop instanceof TextProperties? sharedPair.text :
					sharedPair.shape : null;
		// Walks backwards because removeAt shifts later entries; a forward loop would skip the
		// entry after each removal.
		for(int i = prop.getCount()-1; i>=0; i--) {
			int j = prop.keyAt(i);
			Object brccomparefix = n_obj.get(j);
			if(brccomparefix == null) continue;
			Object brccomparefix_ = null;
			if(n_obj_ != null) brccomparefix_ = n_obj_.get(j);
			// A key the shared pair also defines is kept. The exception is a built-in target style
			// with key 190 or 350 at shared value 24, or key 1020 at shared value 0. Those shared
			// values are cast to Integer.
			if(brccomparefix_ != null) {
				if(!flag1) continue;
				if(j!=190 && j!=350 || 
						(Integer)brccomparefix_!=24)
					if(j!=1020 || (Integer)brccomparefix_!=0) continue;
			}
			// Removes only values equal to the style's own, so the result keeps just the real
			// overrides.
			if(brccomparefix.equals(prop.get(j)))
				prop.removeAt(i);
		}
	}

	/**
	 * Returns null when the element has no style; otherwise returns the matching style in the
	 * target.
	 */
	public final StylePair resolvePair(ShapeElement shapepr) {
		StylePair s = StyleLookup.styleOf(shapepr);
		if(s == null) return null;
		else
			return context.target.styles
					.match(context, s);
	}
}
