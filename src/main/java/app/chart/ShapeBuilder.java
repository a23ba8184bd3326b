/*
 * Builds text and shape property sets for chart elements during a conversion. Each builder
 * resolves an element's properties with a flag mask and parents them on a primary or secondary
 * style pair taken from the target or source. It then copies the element's own values on top. When
 * the element's parent is in scope, stripOverrides removes values the element's matched style
 * already supplies.
 */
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
		// The target's style 0 is preferred. Failing that, the source's defaults are copied in and
		// overlaid with the source's style 0, if it exists. sharedPair keeps whichever style was
		// found, possibly null.
		StylePair baseStyle = context.target.styles.getStyle(0, false);
		if(baseStyle != null) {
			primaryPair.text = baseStyle.textStyle(40);
			primaryPair.shape = baseStyle.shapeStyle(16);
			secondaryPair.text = baseStyle.textStyle(41);
			secondaryPair.shape = baseStyle.shapeStyle(17);
		}else {
			context.source.styles.defaultText.copyTo(primaryPair.text, true);
			context.source.styles.defaultShape.copyTo(primaryPair.shape, true);
			context.source.styles.defaultText.copyTo(secondaryPair.text, true);
			context.source.styles.defaultShape.copyTo(secondaryPair.shape, true);
			baseStyle = context.source.styles.getStyle(0, false);
			if(baseStyle != null) {
				baseStyle.text.copyTo(primaryPair.text, false);
				baseStyle.shape.copyTo(primaryPair.shape, false);
				baseStyle.text.copyTo(secondaryPair.text, false);
				baseStyle.shape.copyTo(secondaryPair.shape, false);
			}
		}
		sharedPair = baseStyle;
	}

	
	public final TextProperties buildFill(ShapeElement shape, boolean fromBase) {
		int i = 0;
		StylePair pair = null;
		
		if(shape.parentShape() != null) {
			if(Elements.belongsTo(shape.parentShape(), context.scope)) i = 1;
		}

		int mask;
		if(i==0) {
			// The two masks differ only in 0x40, which is set when the parent is out of scope, as
			// in buildLabel. Both include bit 1, so the secondary pair is always the parent here.
			mask = 609;
		}else {
			mask = 545;
		}
		// Bit 8 is added when the element's properties are unlinked or the base is requested;
		// buildLabel does the same with 552 versus 544.
		if(!shape.textProperties.isLinked() || fromBase) mask|=8;
		TextProperties props = shape.resolveText(mask);
		if(this.context.remapsTheme())
			ThemeMapper.remap(this.context.source.theme(), props);
		pair = (mask&1)!=0?secondaryPair:primaryPair;
		
		// The pair becomes the parent before the element's own values are applied, so those values
		// sit on top of the style defaults.
		props.setParent(pair.text, -1);
		props.include(50);
		
		TextProperties own = shape.textProperties;
		// With fromBase set, values come from the linked base instead of the element's own properties.
		if(fromBase) own = (TextProperties) own.link().base;
    	own.applyTo(props, TextProperties.inheritedKeys);
    	
    	if(i!=0)
    		stripOverrides(props, resolvePair(shape), fromBase);
		return props;
	}

	public final ShapeProperties buildStroke(ShapeElement shape, boolean fromBase) {
		int i = 0;
		StylePair pair = null;
		
		if(shape.parentShape() != null) {
			if(Elements.belongsTo(shape.parentShape(), context.scope)) i = 1;
		}

		if(i==0) {
			// Both values have bit 1 set, so the secondary pair is always chosen, and bit 4 marks
			// a parent in scope.
			i = 1;
		}else {
			i = 5;
		}
		if(!shape.shapeProperties.isLinked() || fromBase) i|=16;
		ShapeProperties props = shape.resolveShape(i);
		pair = (i&1)!=0?secondaryPair:primaryPair;
		
		props.setParent(pair.shape, -1);
		props.include(1000);
		if(shape.geometry() instanceof CustomGeometry) {
			// Custom geometry has its outline reset before the element's own shape values are
			// applied, so any outline it keeps comes from those values.
			props.resetOutline();
		}
		
		ShapeProperties own = shape.shapeProperties;
		if(fromBase) own = (ShapeProperties) own.link().base;
    	own.applyTo(props, primaryIds);
		// Outline corrections run after the element's own values are applied, so they see the
		// final outline.
		OutlineFixer.fix(props, props, context);
		
		if((i&4)!=0)
    		stripOverrides(props, resolvePair(shape), fromBase);
		return props;
	}

	public final TextProperties buildLabel(ShapeTextBody textBody, boolean fromBase) {
		int i, j = 0;
		StylePair pair = null;
		
		if(textBody.properties().isLinked() && !fromBase) i = 544;
		else {
			i = 552;
		}
		
		ShapeElement shape = textBody.shape();
		
		boolean parentInScope = false, inScope = false;
		if(shape != null)
		if(Elements.belongsTo(shape, context.scope)) inScope = true;
		
		// secondaryPair is chosen only when the shape itself is in scope. parentInScope can be true
		// only when inScope is, so stripping needs both the shape and its parent in scope.
		if(inScope) i|=1;
		else i|=256;

		if(inScope && shape.parentShape() != null) {
			if(Elements.belongsTo(shape.parentShape(), context.scope)) parentInScope = true;
		}

		if(!parentInScope) i|=0x40;
		
		TextProperties props = textBody.resolve(i);
		if(context.remapsTheme()) {
			// Each themed font whose key appears in the conversion's font map is replaced by the
			// mapped font; other fonts stay as resolved.
			for(j=0;j<TextProperties.fontKeys.length;j++) {
				int l = TextProperties.fontKeys[j];
				if(props.has(l)) {
					FontRef font = (FontRef)props.get(l);
					if(font.isThemed() && context.fontMap.contains(font.key()))
						props.set(l, FontRef.of(context.fontMap.get(font.key())));
				}
			}
		}
		if(context.applyFontDefaults) {
			// Theme font defaults are applied only when key 160 is absent, so an explicit value is
			// kept.
			if(!props.has(160)) 
				FontDefaults.apply(props, context.target.theme());
			props.include(500);
		}

		pair = (i&1)!=0?secondaryPair:primaryPair;
		
		props.setParent(pair.text, -1);
		props.include(50);
		
		TextProperties own = textBody.properties();
		if(fromBase) own = (TextProperties) own.link().base;
    	own.applyTo(props, TextProperties.inheritedKeys);
    	
    	if(parentInScope)
    		stripOverrides(props, resolvePair(shape), fromBase);
		return props;
	}
	
	/**
	 * Removes from prop every value that equals the value in the matched style, so only true
	 * overrides remain. A null pair removes nothing.
	 */
	public final void stripOverrides(PropertySet prop, StylePair pair, boolean fromBase) {
		if(pair==null) return;
		boolean builtIn = StyleLookup.isBuiltIn(context.target, pair);
		PropertyMap styleProps = prop instanceof TextProperties ? pair.text : pair.shape;
		if(fromBase && styleProps.isLinked()) styleProps = styleProps.link().base;
		PropertySet sharedProps = sharedPair!=null ? 
				prop instanceof TextProperties? sharedPair.text :
					sharedPair.shape : null;
		// The loop walks backwards because removeAt shifts the later entries, which have already
		// been visited.
		for(int i = prop.getCount()-1; i>=0; i--) {
			int j = prop.keyAt(i);
			Object styleValue = styleProps.get(j);
			if(styleValue == null) continue;
			Object sharedValue = null;
			if(sharedProps != null) sharedValue = sharedProps.get(j);
			if(sharedValue != null) {
				// Where the shared style also defines the key, nothing is removed unless the
				// target style is built in. Even then only keys 190 or 350 with shared value 24,
				// or key 1020 with shared value 0, go on to the comparison.
				if(!builtIn) continue;
				if(j!=190 && j!=350 || 
						(Integer)sharedValue!=24)
					if(j!=1020 || (Integer)sharedValue!=0) continue;
			}
			if(styleValue.equals(prop.get(j)))
				prop.removeAt(i);
		}
	}

	public final StylePair resolvePair(ShapeElement shape) {
		// Finds the element's style and maps it onto the matching style in the target; an element
		// with no style yields null.
		StylePair s = StyleLookup.styleOf(shape);
		if(s == null) return null;
		else
			return context.target.styles
					.match(context, s);
	}
}
