/*
 * Holds a kind code and three untyped slots (owner, source and target) whose meaning depends on
 * which constructor filled them. Each method casts the slots to the types its role expects, so a
 * method only works on an instance built for that role. The roles are: writing PDF fill, pattern
 * and image operators; a save/restore stack of matrices and clip paths; a linked tree of group
 * nodes; converting palette, 5-5-5 and planar pixel data to encoded bitmaps; reading an sfnt table
 * directory and seeking to its tables; and reading or writing binary values through a seekable
 * stream.
 */
package app.core;

import collect.Lists;
import graphics.ColorMath;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import util.Helpers;

/**
 * Multi-purpose worker whose role is selected by {@code kind}: PDF content
 * writing, bitmap conversion, sfnt table reading and binary stream access.
 */
public class PdfGraphicsWriter
	implements Sink
{
	/**
	 * Role selector set by every constructor; writeTo and getStream switch on it, and it decides
	 * which types the three slots hold.
	 */
	public int kind;
	/**
	 * In the clip-stack role, owner is the ClipHolder, source the ClipState and target the
	 * StateStack. In the sfnt role they are the reader, the TableHeader and the NamedTable of
	 * entries.
	 */
	public Object owner;
	public Object source;
	public Object target;


	/**
	 * Kind 7 gets three lists and kind 11 one list in owner. Kind 14 gets nothing and kind 15 an
	 * ItemBuffer of 4 in target. Any other kind gets a list plus two OrderedMaps, the shape
	 * writeTo's default branch reads: drawables in owner, the map in source.
	 */
	public PdfGraphicsWriter(int kind)
	{
		this.kind = kind;

		switch (kind)
		{
			case 7:
				this.owner = new ArrayList<>();
				this.source = new ArrayList<>();
				this.target = new ArrayList<>();
				break;
			case 11:
				this.owner = new ArrayList<>();
				break;
			case 14:
				break;
			case 15:
				this.target = new ItemBuffer(4);
				break;
			default:
				this.owner = new ArrayList<>();
				this.source = new OrderedMap<>(false);
				this.target = new OrderedMap<>(false);
				break;
		}
	}


	/**
	 * Bitmap role: the converters read the ImageInfo from source and the palette from target;
	 * toBytes later puts the pixel bytes into owner.
	 */
	public PdfGraphicsWriter(ImageInfo image, PaletteHolder palette)
	{
		this.kind = 2;
		this.source = image;
		this.target = palette;
	}


	/**
	 * Group role: buildGroup with root true stores the tree in source for writeTo, and isEmpty
	 * checks the collector in target, sized from the document's page settings.
	 */
	public PdfGraphicsWriter(DocumentContext doc)
	{
		this.kind = 3;

		this.owner = doc;

		this.target = new ContentCollector(doc.settings.pages);
	}


	/**
	 * Page-drawing role used by setFillBrush, applyPattern and drawImage. Owner supplies the
	 * settings and the shared content stream, source is the writer that operators go to, and
	 * target is the page whose resource maps are updated.
	 */
	public PdfGraphicsWriter(DocumentContext doc, PageContext page, ContentWriter content)
	{
		this.kind = 5;

		this.owner = doc;
		this.target = page;
		this.source = content;
	}


	/**
	 * Buffering-sink role: addItem fills the ContentBuffer in target and flushes it to the output
	 * kept in source.
	 */
	public PdfGraphicsWriter(DocumentContext doc, Sink output)
	{
		this.kind = 4;

		this.owner = doc;
		this.source = output;

		this.target = new ContentBuffer(doc);
	}


	/**
	 * Clip-stack role: pushState and restoreState move matrices from the ClipState and clip paths
	 * from the ClipHolder to and from the stack in target.
	 */
	public PdfGraphicsWriter(ClipHolder holder, ClipState state)
	{
		this.kind = 9;
		this.target = new StateStack<>();
		this.owner = holder;
		this.source = state;
	}


	public PdfGraphicsWriter(ClipPath clip, ClipPath pendingClip, PathData path)
	{
		this.kind = 10;
		this.owner = clip;
		this.source = pendingClip;
		this.target = path;
	}


	/**
	 * For any kind but 17, the input is wrapped in a JpegReader, which readTables and selectTable
	 * use. Kind 17 keeps the raw stream in owner for the write methods, a 16-byte scratch array in
	 * source and the default charset registry in target for writeChars.
	 */
	public PdfGraphicsWriter(SeekableInput input, int kind)
	{
		this.kind = kind;
		if (kind != 17)
		{
			this.owner = new JpegReader(input, 0);
			return;
		}

		this.target = CharsetRegistry.getDefault();
		this.owner = input;
		this.source = new byte[16];
	}


	public PdfGraphicsWriter(SeekableInput input, CharsetRegistry registry)
	{
		this(input, 17);
		// Replaces the default registry the delegated constructor stored, so writeChars encodes
		// with the caller's registry.
		this.target = registry;
	}


	public PdfGraphicsWriter(ByteArrayBuffer first, ByteArrayBuffer second, ByteArrayBuffer third, int kind)
	{
		this.kind = kind;
		// Every kind but 13 wraps the three buffers as DataWriters; kind 13 wraps them as
		// JpegReaders instead.
		if (kind != 13)
		{
			this.owner = new DataWriter(first, 0);
			this.source = new DataWriter(second, 0);
			this.target = new DataWriter(third, 0);
			return;
		}

		this.owner = new JpegReader(first, 0);
		this.source = new JpegReader(second, 0);
		this.target = new JpegReader(third, 0);
	}


	public PdfGraphicsWriter(Iterable iterable)
	{
		this.kind = 8;

		ArrayList list = new ArrayList<>();
		// The iterable must really be a GroupList yielding Group items, or the casts throw
		// ClassCastException. Members are flattened in group order, each paired with its group's
		// key.
		for (Group group : (Iterable<Group>) (Iterable) (GroupList) iterable)
		{
			for (GroupMember member : group.getMembers())
			{
				list.add(new MemberRef(member, group.getKey()));
			}
		}
		this.owner = list;
	}


	public PdfGraphicsWriter(ByteOrder order, SeekableInput input)
	{
		this.kind = 16;

		this.target = input;
		// Big-endian input is read through a JpegReader in source and any other order through a
		// DataReader in owner. The read methods choose the reader by whether source is null, and
		// seek uses the raw input in target.
		if (order == ByteOrder.BIG_ENDIAN)
		{
			this.source = new JpegReader(input, 1);
		}
		else
		{
			this.owner = new DataReader(input);
		}
	}


	/**
	 * reports a warning when the start, end or dash caps of the pen differ
	 * from the supported cap.
	 */
	public void checkLineCaps(Pen pen, int cap)
	{
		// Both the start cap and the end cap must match the given cap.
		boolean unsupported = !(LineCaps.matches(pen.startCap, cap) && LineCaps.matches(pen.endCap, cap));

		// With a dash style set, the dash cap is checked as well. Cap 0 needs dash cap 0, cap 1
		// needs dash cap 2, and any other cap never matches. For example, cap 1 with dash cap 2
		// passes, while cap 2 is reported whenever a dash style is set.
		if (pen.dashStyle != 0 && !unsupported)
		{
			int dashCap = pen.dashCap;
			boolean dashMatches = cap != 0 ? cap == 1 && dashCap == 2 : dashCap == 0;
			unsupported = !dashMatches;
		}

		// Only logs; the pen is not changed here.
		if (unsupported)
		{
			((DocumentContext) this.owner).settings.getLogger().log(
				2,
				5,
				"Styles of line start, end or dash caps are unsupported and have been changed.");
		}
	}


	public void selectTable(String tag)
	{
		// Requires readTables to have put the table directory in target.
		TableEntry info = (TableEntry) Helpers.lookup((NamedTable) this.target, tag);
		if (info == null)
		{
			throw new IllegalStateException(
				StringMatcher.format(
					"Cannot find table '{0}' in the font file.",
					tag));
		}

		JpegReader reader = (JpegReader) this.owner;
		// The offset is masked to an unsigned 32-bit value, so an entry of 0x80000000 seeks to
		// 2147483648 rather than to a negative position.
		reader.stream.input.seek(info.offset & 0xffffffffL);
	}


	public void writeTo(Sink output)
	{
		switch (this.kind)
		{
			case 3:
			{
				GroupNode group = (GroupNode) this.source;
				group.writeTo(output);
				return;
			}
			default:
			{
				// Every kind but 3 treats owner as a list of drawables and draws each one in
				// order, passing all of them the same map from source.
				ArrayList drawables = (ArrayList) this.owner;
				for (int i = 0; i < drawables.size(); i++)
				{
					Drawable drawable = (Drawable) drawables.get(i);
					drawable.draw(output, (OrderedMap) this.source);
				}
				return;
			}
		}
	}


	public void fallbackBrush(Brush brush, boolean stroke)
	{
		RgbColor color = RgbColor.FALLBACK;

		// Kind 4 brushes use the color of their first stop when they have any stops; every other
		// case keeps the fixed fallback color.
		if (brush.kind == 4)
		{
			ColorStop[] stops = ((ShaderBrush) brush).stops;
			if (stops != null && stops.length > 0)
			{
				color = stops[0].color;
			}
		}
		SolidBrush solid = new SolidBrush(color);

		((DocumentContext) this.owner).settings.getLogger().log(2, 5, "Can't use specified brush. Using solid brush instead.");
		// Goes through setFillBrush, so the substitute brush is still made opaque when
		// transparency is not allowed.
		this.setFillBrush(solid, stroke);
	}


	public void writeChars(char[] chars)
	{
		// Empty input writes nothing. Otherwise the characters are encoded by the registry in
		// target and written as raw bytes to owner.
		if (chars.length == 0)
		{
			return;
		}

		CharsetRegistry registry = (CharsetRegistry) this.target;
		this.writeArray(registry.encode(chars, 0, chars.length));
	}


	public byte[] toBytes(ImageRequest request)
	{
		// The pixel bytes are stored in owner before dispatching because both converters read them
		// from there. Bit count 5 selects the packed 16-bit path and 8 the planar path; any other
		// count returns the no-image placeholder.
		this.owner = request.pixels;
		ImageInfo info = (ImageInfo) this.source;
		if (info.bitCount == 5)
		{
			return this.toRgb16Bytes();
		}
		if (info.bitCount == 8)
		{
			return this.toCmykBytes();
		}

		Objects.requireNonNull(request);
		return ImageSizeReader.loadNoImage();
	}


	/**
	 * builds the group node tree for the given group description.
	 */
	public GroupNode buildGroup(GroupSpec spec, boolean root)
	{
		GroupNode node = new GroupNode((DocumentContext) this.owner, spec.template, spec.tag, root);

		// Depth-first: each child is built recursively and appended to a doubly linked sibling
		// list. For children A then B, firstChild is A, A.next is B, B.previous is A, lastChild is
		// B, and both have this node as parent.
		for (GroupSpec childSpec : spec.children)
		{
			GroupNode child = this.buildGroup(childSpec, false);
			if (node.firstChild == null)
			{
				node.firstChild = child;
			}
			else
			{
				GroupNode last = node.lastChild;
				last.next = child;
				child.previous = last;
			}
			node.lastChild = child;
			child.parent = node;
		}
		// Only the outermost call stores the tree, so writeTo in the group role writes all of it.
		if (root)
			this.source = node;
		return node;
	}


	/**
	 * saves the current matrix and clipping state on the stack and applies
	 * the given matrix.
	 */
	public void pushState(int id, Matrix matrix)
	{
		ClipState state = (ClipState) this.source;
		// The saved entry holds the base and pending matrices from before this push, so
		// restoreState can put them back.
		ContentStream matrices = new ContentStream(state.baseMatrix, state.pendingMatrix);

		// The new total is the old total with the pending matrix and then the given matrix
		// appended, and pending starts over as a new Matrix.
		state.totalMatrix = state.totalMatrix.copy();
		state.totalMatrix.append(state.pendingMatrix);
		state.totalMatrix.append(matrix);
		state.pendingMatrix = new Matrix();

		if (!matrix.isIdentity())
		{
			state.resetPending();
		}

		ClipHolder holder = (ClipHolder) this.owner;
		ClipPath clip = holder.clip;
		PathData path = holder.path;
		// The current clip and path are saved, the pending clip is narrowed by intersecting it
		// with the current clip, and the current clip is emptied for the new level.
		ContentStream clips = new ContentStream(clip, path);
		holder.pendingClip = holder.pendingClip.intersect(clip);
		holder.clip = ClipPaths.EMPTY;

		// Type 1 marks the entries that buildClipPath and buildClipState fold back in after a
		// restore.
		SavedState saved = new SavedState(id, 1, matrices, clips);
		((StateStack) this.target).push(saved);
	}


	public void dispatch(Event event)
	{
		// Calls the listeners in target in list order; target must hold a list of Listener
		// objects.
		for (Listener listener : (ArrayList<Listener>) this.target)
		{
			listener.handle(event);
		}
	}


	public void setFillBrush(SolidBrush brush, boolean stroke)
	{
		RgbColor color = brush.color;
		// Colors are blended only when the rules forbid transparency and alpha is below 255.
		if (!((DocumentContext) this.owner).settings.rules.allowsTransparency() &&
			brush.color.alpha() < 255)
		{
			// Blend the color over the base color to make it opaque.
			RgbColor baseColor = RgbColor.BLEND_BASE;
			// Delta is alpha / 255, so alpha 128 gives about 0.502 for each channel's
			// interpolation between the base color and the brush color, and the result is rebuilt
			// with alpha 255.
			float delta = color.alpha() / 255.0F;

			int r = ColorMath.interpolate(baseColor.red(), color.red(), delta);
			int g = ColorMath.interpolate(baseColor.green(), color.green(), delta);
			int b = ColorMath.interpolate(baseColor.blue(), color.blue(), delta);

			color = new RgbColor(255, r, g, b);

			((DocumentContext) this.owner).settings.getLogger().log(
				2,
				5,
				"Transparency does not conforms with PDF/A standard. Transparent brush has been made opaque.");
		}

		((DocumentContext) this.owner).stream.fillColor(
			color,
			stroke,
			(ContentWriter) this.source,
			(PageContext) this.target);
	}


	public void applyPattern(Brush brush, boolean stroke, Placement origin, Placement extent)
	{
		// Solid brushes (kind 0) skip pattern handling and are written directly as a fill color.
		if (brush.kind == 0)
		{
			this.setFillBrush((SolidBrush) brush, stroke);
			return;
		}

		PageContext page = (PageContext) this.target;
		ResourceDictionary res = page.owner.file.resources;

		// Find such a brush (may be cached already)
		PatternResource pattern = null;
		// Reuses the first registered pattern whose matches accepts the brush, so equal brushes
		// share one document resource and one name.
		for (PatternResource item : res.patterns.values())
		{
			if (item.matches(brush))
			{
				pattern = item;
				break;
			}
		}

		// If pattern was not found, generate the new one.
		if (pattern == null)
		{
			DocumentContext context = res.document;
			// An empty origin creates no pattern, and neither does an unknown brush kind; both
			// paths end in fallbackBrush below.
			if (!origin.isEmpty())
			{
				// Names count up from the current number of patterns: with 2 already registered,
				// the new one is made from "/P" and 3.
				String name = ResourceDictionary.makeName("/P", res.patterns.count + 1);

				switch (brush.kind)
				{
					case 1:
						pattern = new ColorPattern(context, name, (TilingShader) brush);
						break;
					case 2:
						ShadingData shading = (ShadingData) brush;
						pattern = new ShadingPattern(context, name, res.shadings.register(shading), origin);
						break;
					case 3:
						ImageShading image = (ImageShading) brush;
						pattern = new ImagePattern(context, name, image, origin);
						break;
					case 4:
						// Kind 4 brushes are rasterized into shading data sized by extent and then
						// registered the same way as kind 2.
						ShadingData rasterized = ShapeRenderer.rasterizeShape((ShaderBrush) brush, extent);
						pattern = new ShadingPattern(context, name, res.shadings.register(rasterized), origin);
						break;
					default:
						break;
				}
			}

			if (pattern != null)
			{
				res.patterns.put(pattern.name, pattern);
			}
		}

		// Mark the brush as active.
		if (pattern != null)
		{
			// The page records each pattern it uses, whether found or new, in its own pattern map.
			page.patterns.put(pattern.name, pattern);
		}

		if (pattern == null)
		{
			this.fallbackBrush(brush, stroke);
			return;
		}

		// Activate the specified pattern now.
		ContentStream stream = ((DocumentContext) this.owner).stream;
		String patternName = pattern.name;
		ContentWriter writer = (ContentWriter) this.source;
		// The stream is reset before its graphics state is read, so the color-space check below
		// sees current values.
		if (stream.needsReset())
		{
			stream.reset(1.0F, 1.0F, writer, page);
		}

		GraphicsState graphics = (GraphicsState) stream.first;
		ColorSpace current = stroke ? graphics.strokeSpace : graphics.fillSpace;
		ColorSpace patternSpace = ColorSpace.PATTERN;
		// The color-space operator is written only when the tracked space for that side is not
		// already the pattern space, and the tracked space is updated first. A fill therefore
		// writes "/Pattern cs " once, then the pattern name followed by "scn" on every call.
		if (current != patternSpace)
		{
			if (stroke)
			{
				graphics.strokeSpace = patternSpace;
			}
			else
			{
				graphics.fillSpace = patternSpace;
			}
			String spaceOperator = stroke ? "CS" : "cs";
			writer.output.writeFormat("{0} {1}", "/Pattern", spaceOperator);
			writer.output.write(" ");
		}

		String colorOperator = stroke ? "SCN" : "scn";
		writer.output.writeFormat("{0} {1}", patternName, colorOperator);
		writer.output.write(" ");

		// A pattern that carries extra state gets a new external graphics state, named "/GS" plus
		// the next count. That state is registered in the document and on the page, then applied
		// through the stream right after the color operator.
		if (pattern.getState() != null)
		{
			ContentStream stateStream = ((DocumentContext) this.owner).stream;
			StateParams params = pattern.getState();
			ResourceDictionary stateRes = page.owner.file.resources;
			String stateName = ResourceDictionary.makeName("/GS", stateRes.states.size() + 1);
			StateResource state = new ExtStateResource(stateRes.document, stateName, params);
			Lists.add(stateRes.states, state);
			page.graphicStates.put(state.name, state);
			stateStream.applyState(state, writer);
		}
	}


	public void writeFill(Brush brush, Placement origin)
	{
		// Fills without stroking and passes the default placement as the extent, so kind 4 brushes
		// are rasterized at that size.
		this.applyPattern(
			brush,
			false,
			origin,
			Placement.DEFAULT);
	}


	public void drawImage(byte[] buffer, Matrix deviceMatrix, ImageFormat format, Matrix matrix)
	{
		// Do not disturb external transformations.
		Matrix transform = matrix.copy();
		transform.setFrom(deviceMatrix, 0);

		((DocumentContext) this.owner).stream.beginGroup((ContentWriter) this.source);
		((DocumentContext) this.owner).stream.drawMatrix(deviceMatrix, (ContentWriter) this.source);

		ContentStream stream = ((DocumentContext) this.owner).stream;
		ContentWriter writer = (ContentWriter) this.source;
		PageContext page = (PageContext) this.target;
		if (stream.needsReset())
		{
			stream.reset(1.0F, 1.0F, writer, page);
		}

		ResourceDictionary res = page.owner.file.resources;

		// Add image resource and resource link
		ContentStream cache = res.imageCache;
		// Images are cached under a key made from the bytes and the format. Drawing the same data
		// twice reuses one resource, while a miss creates "/X" plus the next count and registers
		// it in both the cache and the image map.
		ImageResource image = (ImageResource) ((KeyedCache) cache.second).get(cache.imageKey(buffer, format));

		if (image == null)
		{
			String name = ResourceDictionary.makeName("/X", res.images.count + 1);
			image = new ImageResource(res.document, name, buffer, format);

			ContentStream cache2 = res.imageCache;
			((KeyedCache) cache2.second).put(cache2.imageKey(buffer, format), image);

			res.images.put(image.name, image);
		}

		page.images.put(image.name, image);

		// Each draw appends its transform to the image data, so a shared image collects one
		// transform per placement.
		Lists.add(image.data.transforms, transform);

		writer.output.writeFormat("{0} Do", image.name);
		writer.output.write(" ");

		((DocumentContext) this.owner).stream.endGroup((ContentWriter) this.source);
	}


	/**
	 * pops states from the stack down to the lowest state with the given id
	 * and type.
	 */
	public SavedState popState(int id, int type)
	{
		StateStack all = (StateStack) this.target;
		SavedState match = null;
		int ct = all.size();
		// The scan runs from the top of the stack down and keeps overwriting match, so it ends on
		// the matching entry nearest the bottom. With A(id 3), B, C(id 3) from bottom to top, A is
		// chosen.
		while (ct > 0)
		{
			ct--;
			SavedState value = (SavedState) all.elementAt(ct);
			if (value.id == id && value.type == type)
			{
				match = value;
			}
		}

		// With no match, the stack is left unchanged.
		if (match == null)
		{
			return null;
		}

		// Pops every entry above the match and then the match itself, which is returned.
		while (((StateStack) this.target).size() > 0)
		{
			SavedState top = (SavedState) ((StateStack) this.target).pop();
			if (top == match)
			{
				return top;
			}
		}

		return null;
	}


	/**
	 * signals a state of a drawing board has been restored from the
	 * specified level.
	 */
	public void restoreState(int id, int type)
	{
		SavedState orig = this.popState(id, type);

		// An id and type with no saved state is ignored, leaving the matrices and clips as they
		// are.
		if (orig == null)
		{
			return;
		}

		ClipState state = (ClipState) this.source;
		ContentStream matrices = orig.matrices;
		// The total matrix and the pending clip are rebuilt from the entries left on the stack
		// after popping; the other values come from the saved entry.
		Matrix total = this.buildClipState();
		state.baseMatrix = (Matrix) matrices.first;
		state.pendingMatrix = (Matrix) matrices.second;
		state.totalMatrix = total;
		state.resetPending();

		ClipHolder holder = (ClipHolder) this.owner;
		ContentStream clips = orig.clips;
		ClipPath pendingClip = this.buildClipPath();
		holder.clip = (ClipPath) clips.first;
		holder.pendingClip = pendingClip;
		holder.path = (PathData) clips.second;
		holder.resetPath();
	}


	public SeekableInput getStream()
	{
		switch (this.kind)
		{
			// Kind 1 unwraps its JpegReader to the underlying input; other kinds expect owner to
			// be the stream itself.
			case 1:
				return ((JpegReader) this.owner).stream.input;
			default:
				return (SeekableInput) this.owner;
		}
	}


	public boolean readTables()
	{
		JpegReader reader = (JpegReader) this.owner;
		TableHeader header = new TableHeader();
		// Header fields: a 32-bit version, a 16-bit table count and three further 16-bit fields
		// that are read and skipped. The header goes into source even when it is rejected.
		header.version = reader.readInt();
		header.tableCount = reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		this.source = header;

		int version = header.version;
		// Only two version values are accepted, and the count, masked to 16 bits, must be nonzero;
		// with a rejected header target is left untouched.
		if ((version != 65536 && version != 1330926671) || (header.tableCount & 0xffff) <= 0)
		{
			return false;
		}

		this.target = new NamedTable<>(true);
		for (int i = 0; i < (((TableHeader) this.source).tableCount & 0xffff); i++)
		{
			JpegReader reader1 = (JpegReader) this.owner;
			TableEntry info = new TableEntry();
			// Each entry holds a 4-byte tag, a checksum, an offset and a length; the tag is
			// decoded with the platform default charset.
			info.tag = new String(reader1.readBytes(4));
			info.checksum = reader1.readInt();
			info.offset = reader1.readUInt32();
			info.length = reader1.readUInt32();
			((NamedTable) this.target).add(info.tag, info);
		}
		return true;
	}


	public byte[] toRgbBytes()
	{
		ImageInfo info = (ImageInfo) this.source;
		int width = info.size.width;
		int height = info.size.height;

		byte[] result;
		// The bitmap is disposed in finally, so it is released even when reading or encoding
		// throws.
		BitmapFrame bitmap = new BitmapFrame(width, height, 96.0F, 96.0F);
		try
		{
			PixelRaster pixels = bitmap.createRaster();
			int pos = 0;

			for (int j = 0; j < bitmap.getHeight(); j++)
			{
				for (int i = 0; i < bitmap.getWidth(); i++)
				{
					// pos counts samples across the whole buffer and is padded after odd rows. For
					// a 3-wide image, row 0 uses samples 0 to 2 and pos is bumped from 3 to 4, so
					// row 1 starts at sample 4.
					int index = this.readSample(pos);
					PaletteHolder palette = (PaletteHolder) this.target;
					// A palette index with no entry falls back to a default color instead of
					// failing.
					RgbColor color = palette.colors.get(index) == null
						? RgbColor.PALETTE_DEFAULT
						: palette.colors.get(index);

					byte blue = (byte) color.blue();
					byte green = (byte) color.green();
					byte red = (byte) color.red();
					byte alpha = (byte) color.alpha();

					pixels.setPixel(bitmap.getWidth() * j + i, alpha, red, green, blue);
					pos++;
				}

				// Rows are padded to an even number of samples.
				if (pos % 2 > 0)
					pos++;
			}

			pixels.finish();

			ByteArrayBuffer stream = new ByteArrayBuffer(0);
			try
			{
				bitmap.save(stream, 6);
				result = stream.toByteArray();
			}
			finally
			{
				stream.close();
			}
		}
		finally
		{
			bitmap.dispose();
		}
		return result;
	}


	public byte[] toRgb16Bytes()
	{
		ImageInfo info = (ImageInfo) this.source;
		int width = info.size.width;
		int height = info.size.height;

		byte[] result;
		BitmapFrame bitmap = new BitmapFrame(width, height, 96.0F, 96.0F);
		try
		{
			PixelRaster pixels = bitmap.createRaster();
			int pos = 0;

			for (int j = 0; j < bitmap.getHeight(); j++)
			{
				for (int i = 0; i < bitmap.getWidth(); i++)
				{
					// Each pixel is a 16-bit value read two bytes at a time with no row padding.
					// Bits 0 to 4 give red, 5 to 9 green and 10 to 14 blue, and bit 15 is ignored.
					int packed = Helpers.readShortAt((byte[]) this.owner, pos) & 0xffff;
					byte red = toPdfComponent(packed & 0x1f);
					byte green = toPdfComponent(packed >> 5 & 0x1f);
					byte blue = toPdfComponent(packed >> 10 & 0x1f);

					// Alpha -1 is byte 0xFF, so every pixel from this format is opaque.
					pixels.setPixel(bitmap.getWidth() * j + i, -1, red, green, blue);
					pos += 2;
				}
			}
			pixels.finish();

			ByteArrayBuffer stream = new ByteArrayBuffer(0);
			try
			{
				bitmap.save(stream, 6);
				result = stream.toByteArray();
			}
			finally
			{
				stream.close();
			}
		}
		finally
		{
			bitmap.dispose();
		}
		return result;
	}


	public byte[] toCmykBytes()
	{
		ImageInfo info = (ImageInfo) this.source;
		int width = info.size.width;
		int height = info.size.height;

		byte[] result;
		BitmapFrame bitmap = new BitmapFrame(width, height, 96.0F, 96.0F);
		try
		{
			PixelRaster pixels = bitmap.createRaster();
			// Alpha stays 0xFF unless a fourth plane supplies it.
			byte alpha = -1;

			for (int j = 0; j < bitmap.getHeight(); j++)
			{
				int pos = 0;
				for (int i = 0; i < bitmap.getWidth(); i++)
				{
					// Channels are stored as consecutive planes of one row each.
					int firstIndex = bitmap.getWidth() * j * ((ImageInfo) this.source).planes + pos;
					// Row j starts at width*j*planes, and pos equals i within the row. With width
					// 10, three planes, j 1 and i 2, the channels come from indices 32, 42 and 52.
					int secondIndex = bitmap.getWidth() * j * ((ImageInfo) this.source).planes + pos + bitmap.getWidth();
					int rowStart = bitmap.getWidth() * j * ((ImageInfo) this.source).planes + pos;
					int thirdIndex = bitmap.getWidth() * 2 + rowStart;

					if (((ImageInfo) this.source).planes == 4)
					{
						// The alpha plane comes first.
						int alphaIndex = bitmap.getWidth() * j * ((ImageInfo) this.source).planes + pos;
						alpha = ((byte[]) this.owner)[alphaIndex];

						// With four planes, the color planes sit one width further on, after the
						// alpha plane.
						firstIndex += bitmap.getWidth();
						secondIndex += bitmap.getWidth();
						thirdIndex += bitmap.getWidth();
					}

					byte[] buffer = (byte[]) this.owner;
					byte third = buffer[thirdIndex];
					byte second = buffer[secondIndex];
					byte first = buffer[firstIndex];

					pixels.setPixel(bitmap.getWidth() * j + i, alpha, first, second, third);
					pos++;
				}
			}
			pixels.finish();

			ByteArrayBuffer stream = new ByteArrayBuffer(0);
			try
			{
				bitmap.save(stream, 6);
				result = stream.toByteArray();
			}
			finally
			{
				stream.close();
			}
		}
		finally
		{
			bitmap.dispose();
		}
		return result;
	}


	@Override
	public void addItem(ContentItem item)
	{
		ContentBuffer toFlush = (ContentBuffer) this.target;

		if (toFlush.count >= 500)
		{
			// Once count reaches 500, the buffer is written to the downstream sink and replaced
			// before the new item is added, so the new item starts the fresh buffer.
			toFlush.writeTo((Sink) this.source);
			this.target = null;
			this.target = new ContentBuffer((DocumentContext) this.owner);
		}
		((ContentBuffer) this.target).addItem(item);
	}


	public boolean isEmpty()
	{
		// Reports empty when the collector's output holds no items.
		ContentCollector collector = (ContentCollector) this.target;
		return collector.output.items.size() == 0;
	}


	@Override
	public void newLine()
	{
		((ContentBuffer) this.target).content.write("\r\n");
	}


	/**
	 * gets the content stream that is associated with the page.
	 */
	@Override
	public ContentStream getContent()
	{
		return ((ContentBuffer) this.target).content;
	}


	public int readRaw(byte[] buffer, int offset, int length)
	{
		// Uses the same reader choice as the other read methods: when source is set, the
		// big-endian JpegReader path is taken.
		return this.source != null
			? ((JpegReader) this.source).stream.input.read(buffer, offset, length)
			: ((DataReader) this.owner).input.read(buffer, offset, length);
	}


	public void load()
	{
		// Three states: target set means already loaded; a LazyList in source means waiting on its
		// future and taking its items; otherwise a new LazyList over owner is revealed directly.
		if (this.target != null)
		{
			return;
		}

		if (this.source != null)
		{
			BackgroundTask task = (LazyList) this.source;
			try
			{
				task.future.get();
			}
			catch (Exception ex)
			{
				// Any failure while waiting is rethrown unchecked, and source is kept, so a later
				// call waits again.
				throw new RuntimeException(ex);
			}

			this.target = ((LazyList) this.source).items;
			this.source = null;
			return;
		}

		Iterable iterable = (Iterable) this.owner;
		this.target = new LazyList(iterable).reveal();
	}


	/**
	 * Returns the intersection of the clipping paths saved on the stack.
	 */
	public ClipPath buildClipPath()
	{
		// With no type 1 entries, the result stays the empty path.
		ClipPath path = ClipPaths.EMPTY;
		StateStack entries = (StateStack) this.target;
		int ct = entries.size();

		while (ct > 0)
		{
			ct--;
			SavedState state = (SavedState) entries.elementAt(ct);

			if (state.type == 1)
			{
				path = path.intersect((ClipPath) state.clips.first);
			}
		}
		return path;
	}


	/**
	 * Returns the product of the matrices saved on the stack.
	 */
	public Matrix buildClipState()
	{
		// Starts from a new Matrix and appends the pending matrix saved in each type 1 entry,
		// working from the top of the stack down.
		Matrix state = new Matrix();
		StateStack entries = (StateStack) this.target;
		int ct = entries.size();

		while (ct > 0)
		{
			ct--;
			SavedState saved = (SavedState) entries.elementAt(ct);

			if (saved.type == 1)
			{
				state.append((Matrix) saved.matrices.second);
			}
		}
		return state;
	}


	public int readSample(int pos)
	{
		ImageInfo info = (ImageInfo) this.source;

		// Samples are packed from the most significant bits first. With bitCount 4, pos 2 gives
		// offset 1 and shift 4, the high nibble of byte 1, while pos 3 gives offset 1 and shift 0,
		// the low nibble.
		int offset = info.bitCount * pos / 8;
		int shift = 8 - (pos * info.bitCount % 8 + info.bitCount);
		int mask;

		switch (info.bitCount)
		{
			case 1:
				mask = 1;
				break;
			case 2:
				mask = 3;
				break;
			case 4:
				mask = 15;
				break;
			case 8:
				// Mask -1 becomes 0xFF after the & 0xff below, so 8-bit samples return the whole
				// byte with shift 0.
				mask = -1;
				break;
			default:
				throw new IllegalArgumentException("Unexpected component size. Size must be 1, 2, 4 or 8.");
		}

		return (((byte[]) this.owner)[offset] & 0xff & (mask & 0xff) << shift) >> shift;
	}


	public static byte toPdfComponent(int value)
	{
		// Converts 5-bit component to 8-bit precision.
		return (byte) (int) Math.ceil(value / 31.0 * 255.0);
	}


	public byte[] readTableBytes(String tag)
	{
		this.selectTable(tag);

		// The entry is looked up again because selectTable does not return it; its length is read
		// unsigned and passed on as the byte count.
		TableEntry info = (TableEntry) Helpers.lookup((NamedTable) this.target, tag);
		return ((JpegReader) this.owner).readTableData((int) (info.length & 0xffffffffL));
	}


	public void writeFill(Brush brush, Placement origin, boolean unused)
	{
		this.applyPattern(brush, false, origin, Placement.DEFAULT);
	}


	public long readUnsignedInt()
	{
		// Widens the signed 32-bit read to unsigned, so -1 becomes 4294967295.
		return (this.source != null
			? ((JpegReader) this.source).readInt()
			: ((DataReader) this.owner).readInt()) & 0xffffffffL;
	}


	public void writeIntValue(int value)
	{
		// Least significant byte first, through the scratch array from the kind 17 constructor:
		// 0x11223344 is written as 44 33 22 11.
		byte[] bytes = (byte[]) this.source;
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);
		bytes[2] = (byte) (value >>> 16);
		bytes[3] = (byte) (value >>> 24);

		((SeekableInput) this.owner).write(bytes, 0, 4);
	}


	public void closeStream()
	{
		((SeekableInput) this.owner).close();
	}


	public void flushStream()
	{
		((SeekableInput) this.owner).flush();
	}


	@Override
	public void onContent(ContentStream content)
	{
	}


	public void readFully(byte[] buffer)
	{
		this.readFully(buffer, 0, buffer.length);
	}


	/**
	 * reads into the given range until it is full or no more data is
	 * available.
	 */
	public void readFully(byte[] b, int off, int len)
	{
		// The off + len < 0 test catches int overflow, for example off 10 with len
		// Integer.MAX_VALUE wrapping to a negative sum.
		if (off < 0 || len < 0 || off + len > b.length
			|| off + len < 0)
		{
			throw new IndexOutOfBoundsException("off < 0 || len < 0 "
				+ "|| off + len > b.length!");
		}
		int length = len;
		int position = off;
		while (length > 0)
		{
			int count = this.readRaw(b, position, length);
			// A zero or negative count ends the loop early, and the rest of the range keeps its
			// old contents.
			if (count <= 0)
			{
				break;
			}
			position += count;
			length -= count;
		}
	}


	public int readInt()
	{
		return this.source != null
			? ((JpegReader) this.source).readInt()
			: ((DataReader) this.owner).readInt();
	}


	public short readShort()
	{
		return this.source != null
			? ((JpegReader) this.source).readShort()
			: ((DataReader) this.owner).readShort();
	}


	public int readUnsignedShort()
	{
		// Masks to 16 bits, so a raw short of -1 is returned as 65535.
		return (this.source != null
			? ((JpegReader) this.source).readShort()
			: ((DataReader) this.owner).readShort()) & 0xffff;
	}


	public void seek(long offset)
	{
		((SeekableInput) this.target).seek(offset);
	}


	public void writeByte(byte value)
	{
		// Uses the first byte of the scratch array, so only a kind 17 instance can call this.
		byte[] bytes = (byte[]) this.source;
		bytes[0] = value;

		((SeekableInput) this.owner).write(bytes, 0, 1);
	}


	public void writeArray(byte[] value)
	{
		((SeekableInput) this.owner).write(value, 0, value.length);
	}


	public Collection<EntryInfo> getEntries()
	{
		// Forces load first; the result is whatever collection load left in target.
		this.load();
		return (Collection<EntryInfo>) this.target;
	}


	public void writeShortValue(short value)
	{
		// Low byte first, like writeIntValue.
		byte[] bytes = (byte[]) this.source;
		bytes[0] = (byte) value;
		bytes[1] = (byte) (value >>> 8);

		((SeekableInput) this.owner).write(bytes, 0, 2);
	}


	/**
	 * checks if data are in correct format.
	 */
	public void checkValid()
	{
		// Runs readTables for its side effects, so a valid file leaves the header and table
		// directory ready for selectTable.
		if (!this.readTables())
		{
			throw new IllegalStateException("The sfnt file is not valid.");
		}
	}


	public void writeLongValue(long value)
	{
		// Low 32 bits first, then the high 32 bits, each written low byte first, so all eight
		// bytes come out in little-endian order.
		this.writeIntValue((int) value);
		this.writeIntValue((int) (value >>> 32));
	}


	public void writeRange(byte[] buffer, int offset, int count)
	{
		((SeekableInput) this.owner).write(buffer, offset, count);
	}

	/** The same as {@link #writeIntValue}. */
	public void writeInt(int value)
	{
		this.writeIntValue(value);
	}
}
