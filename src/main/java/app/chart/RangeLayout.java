/*
 * Lays out an item against a frame and a set of neighbouring frames. computeRange finds the
 * neighbours that overlap the item's vertical window inside its horizontal extent, and the
 * spacing, clipping and visibility checks build on that range. The other overrides decide
 * behaviour from the owning span's type, mode fields and the item's kind.
 */
package app.chart;

import app.core.MetafileHeader;

public final class RangeLayout extends LayoutItem {
	public RangeLayout(LayoutSpan span, MetafileHeader format) {
		super(span, format);
	}
	
	@SuppressWarnings("unchecked")
	public final IntRange computeRange(int offset) {
		// The horizontal extent is [left, left + width), and the vertical window is [offset,
		// offset + span).
		int leftEdge = ((MetafileHeader)frame).left;
		int rightEdge = ((MetafileHeader)frame).left + 
				((MetafileHeader)frame).width;
		int limit = offset + this.span();
		// The start begins at the window's far end and the end at its near end, so with no
		// overlapping neighbour the range comes back inverted, e.g. offset 50 and span 10 give
		// (60, 50).
		int topEdge = limit;
		int bottomEdge = offset;


	    for(MetafileHeader other:neighbours) {
	    	boolean overlap = false;
	    	int otherLeft = 0, otherRight = 0;
	    	otherLeft = other.left;
	    	otherRight = other.left + other.width;
	    	// Both overlap tests are strict, so frames that only touch at an edge do not count.
	    	if(otherLeft < rightEdge 
	    			&& leftEdge < otherRight) {
	    		
	    		int otherTop = other.top;
	    		int otherBottom = other.top + other.height;
	    		if(otherTop < limit && offset < otherBottom)
	    			overlap = true;
	    	}
	        if (overlap)  {
	        	// Each overlapping neighbour pushes the end to its bottom() and pulls the start
	        	// down to its top. With offset 100, span 20 and a neighbour whose top is 110, the
	        	// start becomes min(120, 110) = 110.
	        	bottomEdge = Math.max(bottomEdge, other.bottom());

	        	topEdge = Math.min(topEdge, other.top);
	        }
	    }
	    IntRange rl = new IntRange(topEdge, bottomEdge);
	    return rl;
	}
	
	@Override
	public final int leadingSpace(int offset)	{
		 // Clamps offset so it is never past the frame's top.
		 if (((MetafileHeader) this.frame).top < offset) {
	            offset = ((MetafileHeader) this.frame).top;
	        }

		// With no neighbours, offset 50 and span 10, this gives max(60, 50) - 10 = 50.
		return Math.max(computeRange(offset).start, offset) - this.span();     	  
	}
	 
	@Override
	public final int trailingSpace(int offset) {
	     // In the no-neighbour case the end equals offset, so this returns offset itself, e.g.
	     // min(50, 60) = 50.
	     return Math.min(computeRange(offset).end, offset + this.span());   
	}

	@Override
	public final boolean canBreak(int offset) {
		// Breaking is refused for type 25604 and for any break mode other than 3; only then does
		// the base class decide.
		if (((LayoutSpan) this.owner).type() == 25604) {
			return false;
		}
		if (((LayoutSpan) this.owner).modes.breakMode != 3) {
			return false;
		}
		return super.canBreak(offset);
	}
	
		  
	@Override
	public final boolean isClipped (int left, int right) {
		boolean result = false;
	    if (((LayoutSpan) this.owner).type() != 25604)
	    {
	    	if ((((LayoutSpan) this.owner).modes.clipMode == 3)
	                && (((this.kind() == 0) || (this.kind() == 1))))
	        {
	            // Clipped only when the type is not 25604, the clip mode is 3, the kind is 0 or 1
	            // and a range exists that starts at or before left.
	            result = this.hasRange() && ((IntRange) this.range).start <= left;
        	}
    	}

    	return result;
	}
	
	  
	@Override
	public final boolean isVisible (
			int left,
            int right)
    {
        boolean result = true;
        
		// A position before the frame's top is never visible. After that, type 25604 with leader
		// mode 3 is hidden, clip mode 3 is hidden, and otherwise the item is visible when it has
		// no range or its range reaches left + span.
		if (left < ((MetafileHeader) frame).top)
		{
		    result = false;
		}
		else
		{
		    if (!((((LayoutSpan) owner).type() == 25604)
		            && (((LayoutSpan) owner).modes.leaderMode == 3)))
		    {
		        if (((LayoutSpan) owner).modes.clipMode == 3)
		        {
		            result = false;
		        }
		        else
		        {
		            result = !this.hasRange()
		                    || ((IntRange) range).end >= left + this
		                        .span();
		        }
		    }
		    else
		    {
		        result = false;
		    }
		}

		return result;
	}
    
	@Override
	public final long toLocalTime(long offset)	{
		// Combines the frame's left edge with the high 32 bits of offset through MathHelper.pack;
		// the low 32 bits of offset are dropped.
		long result = MathHelper.pack(
				((MetafileHeader) frame).left,
	            (int)(offset >> 32));

		return result;
	}
	 
	@Override
	public final IntRange getBounds(LayoutContext pCtx) {
		IntRange result = null;
	    // Only a framed, non-floating owner in bounds mode 2 uses the box attribute's extent;
	    // every other case uses the owner's full range.
	    if ((((LayoutSpan) this.owner).modes.boundsMode == 2) && ((LayoutSpan) 
	    		this.owner).isFramed()
	        && !((LayoutSpan) this.owner).isFloating()) {
	        Box bounds = (BoxAttribute) 
	        		((LayoutSpan) owner).attributes.lookup(2);
	        result = new IntRange(bounds.start, bounds.end());
	    }else {
	        result = ((LayoutSpan) this.owner).fullRange();
	    }

		return result;
	}
	    
	@Override
	public final IntRange spanFor (LayoutContext pCtx) {
		// Stays null for every kind and type combination not listed below, including a floating
		// owner whose type is not 25604.
		IntRange result = null;
		if (((LayoutSpan) this.owner).type() == 25604)
		{
			if (((LayoutSpan) this.owner).isFloating()) {
				long offset =
				    ((LayoutSpan) this.owner).anchor().packedOffset();
				switch (this.kind())
				{
				    case 0:
				    case 1:
				    case 2:
						// For a floating owner, the context's start and end are shifted back by
						// the high 32 bits of the anchor's packed offset.
						result = new IntRange(
						        pCtx.startOf(false) - (int)(offset >> 32),
						        pCtx.endOf(false) - (int)(offset >> 32));
				    	break;
				}
			}
			else
			{
				switch (this.kind())
				{
				    case 0:
				    case 1:
				    case 4:
				    case 5:
				    case 6:
				    case 7:
				        result = ((LayoutSpan) this.owner).primaryRange();
				        break;

				    case 2:
				        if (((LayoutSpan) this.owner).isFramed())
				        {
				            result = new IntRange(pCtx.startOf(false), pCtx.endOf(false));
				        }
				        else if (((LeaderAttribute) ((LayoutSpan) this.owner).attributes.lookup(1024)).isRepeated())
				        {
				            // A repeated leader spans from 0 to the host margin plus half the
				            // context width; a negative margin counts as 0, so width 200 and
				            // margin -5 give 0..100.
				            int half = pCtx.width / 2;
				            result = new IntRange(0,
				                    Math.max(0, ((ViewState) ((HostView) pCtx.host).state).margin) + half);
				        }
				        break;
				}
			}

		}
		else if (!((LayoutSpan) this.owner).isFloating())
		{
			switch (this.kind())
			{
			    case 0:
			    case 1:
			        result = ((LayoutSpan) this.owner).primaryRange();
			        break;

			    case 2:
			        if (((LayoutSpan) this.owner).type() == 21537)
			        {
			            // Kind 2 gets the alternate range only for type 21537; other types leave
			            // it null.
			            result = ((LayoutSpan) this.owner).alternateRange();
			        }
			        break;
			}
		}
		return result;
	}
	    
}
