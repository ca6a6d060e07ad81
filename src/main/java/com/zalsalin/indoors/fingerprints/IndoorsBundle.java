/*
 * Defines a set of Wire protobuf messages that nest into one bundle. IndoorsBundle holds
 * LevelBundle entries. Each LevelBundle carries a required level id, two optional GridSystem
 * grids, two packed index lists, a byte field and ApData entries, and each ApData holds
 * ApMacroCellInfo entries. Every message is immutable and is made only through its nested Builder,
 * whose build() passes the builder to a private constructor; LevelBundle and GridSystem first
 * verify their REQUIRED fields. equals compares every declared field, and hashCode folds the same
 * fields into a value cached in the inherited hashCode field.
 */
package com.zalsalin.indoors.fingerprints;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.PACKED;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Root message; its one field is the repeated list of per-level bundles under tag 1.
 */
public final class IndoorsBundle extends Message {

  /**
   * Empty-list default for tag 1; nothing in this class assigns it, so it serves only as a
   * reference value.
   */
  public static final List<LevelBundle> DEFAULT_LEVELBUNDLE = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = LevelBundle.class)
  public final List<LevelBundle> levelBundle;

  private IndoorsBundle(Builder builder) {
    // Runs before the fields are read so the base Message receives whatever unknown-field data the
    // builder collected.
    setBuilder(builder);
    // Stores an immutable list, so later edits to the builder's list do not reach the built
    // message.
    this.levelBundle = immutableCopyOf(builder.levelBundle);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IndoorsBundle)) return false;
    // Only the list contents decide equality; unknown fields play no part.
    return equals(levelBundle, ((IndoorsBundle) other).levelBundle);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed. A null list hashes to 1, and an empty list also hashes to
    // 1 by the List contract, so both get cached; only a list whose hash is exactly 0 is
    // recomputed on every call.
    int result = hashCode;
    return result != 0 ? result : (hashCode = levelBundle != null ? levelBundle.hashCode() : 1);
  }

  /**
   * Builder fields are public and can be assigned directly, which bypasses the null-element check
   * done by the setter.
   */
  public static final class Builder extends Message.Builder<IndoorsBundle> {

    public List<LevelBundle> levelBundle;

    public Builder() {
    }

    public Builder(IndoorsBundle message) {
      super(message);
      // A null message leaves the builder empty; otherwise the list is copied into a fresh mutable
      // list, so editing the builder cannot change the source message.
      if (message == null) return;
      this.levelBundle = copyOf(message.levelBundle);
    }

    public Builder levelBundle(List<LevelBundle> levelBundle) {
      // checkForNulls throws NullPointerException when any element is null; a null list itself is
      // accepted.
      this.levelBundle = checkForNulls(levelBundle);
      return this;
    }

    @Override
    public IndoorsBundle build() {
      // With no REQUIRED fields here, build never fails for missing data.
      return new IndoorsBundle(this);
    }
  }

  /**
   * Holds a mac string, an unsigned index and a list of ApMacroCellInfo entries; none of the three
   * is required.
   */
  public static final class ApData extends Message {

    /**
     * The constructor copies builder values as they are, so an unset mac or index stays null in
     * the message instead of taking these defaults.
     */
    public static final String DEFAULT_MAC = "";
    public static final Integer DEFAULT_INDEX = 0;
    public static final List<ApMacroCellInfo> DEFAULT_MCELLS = Collections.emptyList();

    @ProtoField(tag = 1, type = STRING)
    public final String mac;

    /**
     * Sent as uint32 but held in a signed Integer, so wire values above 2147483647 read back as
     * negative numbers.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer index;

    @ProtoField(tag = 3, label = REPEATED, messageType = ApMacroCellInfo.class)
    public final List<ApMacroCellInfo> mCells;

    private ApData(Builder builder) {
      setBuilder(builder);
      this.mac = builder.mac;
      this.index = builder.index;
      this.mCells = immutableCopyOf(builder.mCells);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ApData)) return false;
      ApData o = (ApData) other;
      return equals(mac, o.mac)
          && equals(index, o.index)
          && equals(mCells, o.mCells);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      // Fields fold in with multiplier 37; a null scalar adds 0 and a null list adds 1. Example:
      // mac null, index 5, mCells null gives (0*37+5)*37+1 = 186, which is then cached.
      if (result == 0) {
        result = mac != null ? mac.hashCode() : 0;
        result = result * 37 + (index != null ? index.hashCode() : 0);
        result = result * 37 + (mCells != null ? mCells.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<ApData> {

      public String mac;
      public Integer index;
      public List<ApMacroCellInfo> mCells;

      public Builder() {
      }

      public Builder(ApData message) {
        super(message);
        if (message == null) return;
        // mac and index are immutable values and are shared with the source; only the list is
        // copied.
        this.mac = message.mac;
        this.index = message.index;
        this.mCells = copyOf(message.mCells);
      }

      public Builder mac(String mac) {
        this.mac = mac;
        return this;
      }

      public Builder index(Integer index) {
        this.index = index;
        return this;
      }

      public Builder mCells(List<ApMacroCellInfo> mCells) {
        this.mCells = checkForNulls(mCells);
        return this;
      }

      @Override
      public ApData build() {
        return new ApData(this);
      }
    }
  }

  /**
   * One level's record; levelId is the only REQUIRED field, so build() enforces it and leaves the
   * grids optional.
   */
  public static final class LevelBundle extends Message {

    public static final Long DEFAULT_LEVELID = 0L;
    public static final List<Integer> DEFAULT_TRAINEDCELLS = Collections.emptyList();
    public static final List<Integer> DEFAULT_TRAINEDMCELLS = Collections.emptyList();
    /**
     * As with the other defaults, an unset validCells stays null rather than becoming
     * ByteString.EMPTY.
     */
    public static final ByteString DEFAULT_VALIDCELLS = ByteString.EMPTY;
    public static final List<ApData> DEFAULT_DATA = Collections.emptyList();

    @ProtoField(tag = 1, type = INT64, label = REQUIRED)
    public final Long levelId;

    /**
     * With no type or label given, Wire treats tag 2 as an optional nested message of the field's
     * class.
     */
    @ProtoField(tag = 2)
    public final GridSystem baseGrid;

    @ProtoField(tag = 3)
    public final GridSystem macroGrid;

    /**
     * PACKED writes the whole list as one length-delimited record instead of one tagged entry per
     * element.
     */
    @ProtoField(tag = 4, type = UINT32, label = PACKED)
    public final List<Integer> trainedCells;

    @ProtoField(tag = 5, type = UINT32, label = PACKED)
    public final List<Integer> trainedMCells;

    /**
     * The bytes are not interpreted here; the constructor shares the reference because ByteString
     * is immutable.
     */
    @ProtoField(tag = 6, type = BYTES)
    public final ByteString validCells;

    @ProtoField(tag = 7, label = REPEATED, messageType = ApData.class)
    public final List<ApData> data;

    private LevelBundle(Builder builder) {
      setBuilder(builder);
      this.levelId = builder.levelId;
      this.baseGrid = builder.baseGrid;
      this.macroGrid = builder.macroGrid;
      this.trainedCells = immutableCopyOf(builder.trainedCells);
      this.trainedMCells = immutableCopyOf(builder.trainedMCells);
      this.validCells = builder.validCells;
      this.data = immutableCopyOf(builder.data);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LevelBundle)) return false;
      LevelBundle o = (LevelBundle) other;
      // The nested GridSystem and ApData values are compared through their own equals, so two
      // bundles match only when the whole tree matches field by field.
      return equals(levelId, o.levelId)
          && equals(baseGrid, o.baseGrid)
          && equals(macroGrid, o.macroGrid)
          && equals(trainedCells, o.trainedCells)
          && equals(trainedMCells, o.trainedMCells)
          && equals(validCells, o.validCells)
          && equals(data, o.data);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Uses the same 37-multiplier fold as ApData; nested messages contribute their own cached
        // hashes, a null message adds 0 and a null list adds 1.
        result = levelId != null ? levelId.hashCode() : 0;
        result = result * 37 + (baseGrid != null ? baseGrid.hashCode() : 0);
        result = result * 37 + (macroGrid != null ? macroGrid.hashCode() : 0);
        result = result * 37 + (trainedCells != null ? trainedCells.hashCode() : 1);
        result = result * 37 + (trainedMCells != null ? trainedMCells.hashCode() : 1);
        result = result * 37 + (validCells != null ? validCells.hashCode() : 0);
        result = result * 37 + (data != null ? data.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<LevelBundle> {

      public Long levelId;
      public GridSystem baseGrid;
      public GridSystem macroGrid;
      public List<Integer> trainedCells;
      public List<Integer> trainedMCells;
      public ByteString validCells;
      public List<ApData> data;

      public Builder() {
      }

      public Builder(LevelBundle message) {
        super(message);
        if (message == null) return;
        // The grids and the ByteString are immutable and are shared; the three lists get fresh
        // mutable copies.
        this.levelId = message.levelId;
        this.baseGrid = message.baseGrid;
        this.macroGrid = message.macroGrid;
        this.trainedCells = copyOf(message.trainedCells);
        this.trainedMCells = copyOf(message.trainedMCells);
        this.validCells = message.validCells;
        this.data = copyOf(message.data);
      }

      /**
       * levelId is REQUIRED, so leaving it null makes build() throw.
       */
      public Builder levelId(Long levelId) {
        this.levelId = levelId;
        return this;
      }

      public Builder baseGrid(GridSystem baseGrid) {
        this.baseGrid = baseGrid;
        return this;
      }

      public Builder macroGrid(GridSystem macroGrid) {
        this.macroGrid = macroGrid;
        return this;
      }

      public Builder trainedCells(List<Integer> trainedCells) {
        this.trainedCells = checkForNulls(trainedCells);
        return this;
      }

      public Builder trainedMCells(List<Integer> trainedMCells) {
        this.trainedMCells = checkForNulls(trainedMCells);
        return this;
      }

      public Builder validCells(ByteString validCells) {
        this.validCells = validCells;
        return this;
      }

      public Builder data(List<ApData> data) {
        this.data = checkForNulls(data);
        return this;
      }

      @Override
      public LevelBundle build() {
        // checkRequiredFields throws IllegalStateException while levelId is null, so a LevelBundle
        // without one is never constructed.
        checkRequiredFields();
        return new LevelBundle(this);
      }
    }
  }

  /**
   * Holds an unsigned ind, two float summary values and three repeated int32 lists; nothing here
   * requires the lists to have the same length.
   */
  public static final class ApMacroCellInfo extends Message {

    public static final Integer DEFAULT_IND = 0;
    public static final Float DEFAULT_GLOBALRSSAVG = 0F;
    public static final Float DEFAULT_GLOBALRSSSTD = 0F;
    public static final List<Integer> DEFAULT_CELLS = Collections.emptyList();
    public static final List<Integer> DEFAULT_RSSCNT = Collections.emptyList();
    public static final List<Integer> DEFAULT_RSSAVG = Collections.emptyList();

    @ProtoField(tag = 1, type = UINT32)
    public final Integer ind;

    /**
     * Float.equals decides equality here, so NaN matches NaN while 0.0F and -0.0F compare unequal.
     */
    @ProtoField(tag = 2, type = FLOAT)
    public final Float globalRssAvg;

    @ProtoField(tag = 3, type = FLOAT)
    public final Float globalRssStd;

    /**
     * Repeated but not PACKED, so each element is written as its own tagged varint, unlike the
     * packed lists in LevelBundle.
     */
    @ProtoField(tag = 4, type = INT32, label = REPEATED)
    public final List<Integer> cells;

    @ProtoField(tag = 5, type = INT32, label = REPEATED)
    public final List<Integer> rssCnt;

    @ProtoField(tag = 6, type = INT32, label = REPEATED)
    public final List<Integer> rssAvg;

    private ApMacroCellInfo(Builder builder) {
      setBuilder(builder);
      this.ind = builder.ind;
      this.globalRssAvg = builder.globalRssAvg;
      this.globalRssStd = builder.globalRssStd;
      this.cells = immutableCopyOf(builder.cells);
      this.rssCnt = immutableCopyOf(builder.rssCnt);
      this.rssAvg = immutableCopyOf(builder.rssAvg);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ApMacroCellInfo)) return false;
      ApMacroCellInfo o = (ApMacroCellInfo) other;
      return equals(ind, o.ind)
          && equals(globalRssAvg, o.globalRssAvg)
          && equals(globalRssStd, o.globalRssStd)
          && equals(cells, o.cells)
          && equals(rssCnt, o.rssCnt)
          && equals(rssAvg, o.rssAvg);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = ind != null ? ind.hashCode() : 0;
        // A Float hashes from its bit pattern, so values that are equal under equals() also give
        // the same hash.
        result = result * 37 + (globalRssAvg != null ? globalRssAvg.hashCode() : 0);
        result = result * 37 + (globalRssStd != null ? globalRssStd.hashCode() : 0);
        result = result * 37 + (cells != null ? cells.hashCode() : 1);
        result = result * 37 + (rssCnt != null ? rssCnt.hashCode() : 1);
        result = result * 37 + (rssAvg != null ? rssAvg.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<ApMacroCellInfo> {

      public Integer ind;
      public Float globalRssAvg;
      public Float globalRssStd;
      public List<Integer> cells;
      public List<Integer> rssCnt;
      public List<Integer> rssAvg;

      public Builder() {
      }

      public Builder(ApMacroCellInfo message) {
        super(message);
        if (message == null) return;
        this.ind = message.ind;
        this.globalRssAvg = message.globalRssAvg;
        this.globalRssStd = message.globalRssStd;
        this.cells = copyOf(message.cells);
        this.rssCnt = copyOf(message.rssCnt);
        this.rssAvg = copyOf(message.rssAvg);
      }

      public Builder ind(Integer ind) {
        this.ind = ind;
        return this;
      }

      public Builder globalRssAvg(Float globalRssAvg) {
        this.globalRssAvg = globalRssAvg;
        return this;
      }

      public Builder globalRssStd(Float globalRssStd) {
        this.globalRssStd = globalRssStd;
        return this;
      }

      public Builder cells(List<Integer> cells) {
        this.cells = checkForNulls(cells);
        return this;
      }

      public Builder rssCnt(List<Integer> rssCnt) {
        this.rssCnt = checkForNulls(rssCnt);
        return this;
      }

      public Builder rssAvg(List<Integer> rssAvg) {
        this.rssAvg = checkForNulls(rssAvg);
        return this;
      }

      @Override
      public ApMacroCellInfo build() {
        return new ApMacroCellInfo(this);
      }
    }
  }

  /**
   * Five values, all REQUIRED: two doubles named lat0 and lng0, unsigned rows and cols, and a
   * double size.
   */
  public static final class GridSystem extends Message {

    /**
     * build() rejects any null field, so these zero defaults are never substituted on the builder
     * path.
     */
    public static final Double DEFAULT_LAT0 = 0D;
    public static final Double DEFAULT_LNG0 = 0D;
    public static final Integer DEFAULT_ROWS = 0;
    public static final Integer DEFAULT_COLS = 0;
    public static final Double DEFAULT_SIZE = 0D;

    @ProtoField(tag = 1, type = DOUBLE, label = REQUIRED)
    public final Double lat0;

    @ProtoField(tag = 2, type = DOUBLE, label = REQUIRED)
    public final Double lng0;

    /**
     * rows and cols travel as uint32 but are held as signed Integers.
     */
    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer rows;

    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer cols;

    @ProtoField(tag = 5, type = DOUBLE, label = REQUIRED)
    public final Double size;

    private GridSystem(Builder builder) {
      setBuilder(builder);
      this.lat0 = builder.lat0;
      this.lng0 = builder.lng0;
      this.rows = builder.rows;
      this.cols = builder.cols;
      this.size = builder.size;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GridSystem)) return false;
      GridSystem o = (GridSystem) other;
      return equals(lat0, o.lat0)
          && equals(lng0, o.lng0)
          && equals(rows, o.rows)
          && equals(cols, o.cols)
          && equals(size, o.size);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Double hashes also come from the bit pattern, so 0.0 and -0.0 hash differently, just as
        // they compare unequal.
        result = lat0 != null ? lat0.hashCode() : 0;
        result = result * 37 + (lng0 != null ? lng0.hashCode() : 0);
        result = result * 37 + (rows != null ? rows.hashCode() : 0);
        result = result * 37 + (cols != null ? cols.hashCode() : 0);
        result = result * 37 + (size != null ? size.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GridSystem> {

      public Double lat0;
      public Double lng0;
      public Integer rows;
      public Integer cols;
      public Double size;

      public Builder() {
      }

      public Builder(GridSystem message) {
        super(message);
        if (message == null) return;
        this.lat0 = message.lat0;
        this.lng0 = message.lng0;
        this.rows = message.rows;
        this.cols = message.cols;
        this.size = message.size;
      }

      public Builder lat0(Double lat0) {
        this.lat0 = lat0;
        return this;
      }

      public Builder lng0(Double lng0) {
        this.lng0 = lng0;
        return this;
      }

      public Builder rows(Integer rows) {
        this.rows = rows;
        return this;
      }

      public Builder cols(Integer cols) {
        this.cols = cols;
        return this;
      }

      public Builder size(Double size) {
        this.size = size;
        return this;
      }

      @Override
      public GridSystem build() {
        // Throws IllegalStateException if any of the five fields is still null; the values
        // themselves are not range-checked.
        checkRequiredFields();
        return new GridSystem(this);
      }
    }
  }
}
