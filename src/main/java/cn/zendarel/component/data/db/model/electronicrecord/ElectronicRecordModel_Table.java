/*
 * Maps ElectronicRecordModel to the SQLite table `ElectronicRecordModel` for DBFlow, turning its
 * 25 public fields into statement bindings, ContentValues and a creation query, and filling a
 * model back from a cursor. One column order, user_id first and electronic_type last, runs through
 * ALL_COLUMN_PROPERTIES, the CREATE, INSERT and UPDATE strings and every bind method. The binders
 * work by position, so adding or moving a field means editing all of them together. user_id is the
 * primary key, so the table keeps at most one row per user, and update, delete and exists all find
 * rows by it. Float and int fields are widened to the double and long binders, and the boolean
 * migu_electronic travels as 1 or 0.
 */
package cn.zendarel.component.data.db.model.electronicrecord;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ElectronicRecordModel_Table extends ModelAdapter<ElectronicRecordModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> user_id = new Property<>(ElectronicRecordModel.class, "user_id");

  /**
   * Kept as TEXT exactly as held in the model; this adapter neither parses nor compares its
   * contents.
   */
  public static final Property<String> weigh_time = new Property<>(ElectronicRecordModel.class, "weigh_time");

  /**
   * Typed Float to match the model, while the column is REAL and values are written through
   * bindDouble.
   */
  public static final Property<Float> weight = new Property<>(ElectronicRecordModel.class, "weight");

  public static final Property<Double> bmi = new Property<>(ElectronicRecordModel.class, "bmi");

  public static final Property<Double> bodyfat = new Property<>(ElectronicRecordModel.class, "bodyfat");

  public static final Property<Double> subfat = new Property<>(ElectronicRecordModel.class, "subfat");

  public static final Property<Double> visfat = new Property<>(ElectronicRecordModel.class, "visfat");

  public static final Property<Double> water = new Property<>(ElectronicRecordModel.class, "water");

  public static final Property<Double> muscle = new Property<>(ElectronicRecordModel.class, "muscle");

  public static final Property<Double> bone = new Property<>(ElectronicRecordModel.class, "bone");

  public static final Property<Double> protein = new Property<>(ElectronicRecordModel.class, "protein");

  public static final Property<Double> bodyage = new Property<>(ElectronicRecordModel.class, "bodyage");

  public static final Property<Double> sinew = new Property<>(ElectronicRecordModel.class, "sinew");

  public static final Property<Double> fat_free_weight = new Property<>(ElectronicRecordModel.class, "fat_free_weight");

  /**
   * Long on the model and INTEGER in SQL, so it is bound with bindLong without conversion.
   */
  public static final Property<Long> body_shape = new Property<>(ElectronicRecordModel.class, "body_shape");

  public static final Property<Double> bmr = new Property<>(ElectronicRecordModel.class, "bmr");

  public static final Property<Float> bmiTmp = new Property<>(ElectronicRecordModel.class, "bmiTmp");

  public static final Property<Float> bodyfatTmp = new Property<>(ElectronicRecordModel.class, "bodyfatTmp");

  public static final Property<Long> heart_rate = new Property<>(ElectronicRecordModel.class, "heart_rate");

  public static final Property<Double> heart_index = new Property<>(ElectronicRecordModel.class, "heart_index");

  public static final Property<String> mac_address = new Property<>(ElectronicRecordModel.class, "mac_address");

  public static final Property<Double> body_score = new Property<>(ElectronicRecordModel.class, "body_score");

  public static final Property<Integer> runner_type = new Property<>(ElectronicRecordModel.class, "runner_type");

  /**
   * Typed Boolean here, but the column is INTEGER and holds the 1 or 0 written by the bind
   * methods.
   */
  public static final Property<Boolean> migu_electronic = new Property<>(ElectronicRecordModel.class, "migu_electronic");

  public static final Property<Integer> electronic_type = new Property<>(ElectronicRecordModel.class, "electronic_type");

  /**
   * Holds 25 entries, one per column, in the same order as the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id,weigh_time,weight,bmi,bodyfat,subfat,visfat,water,muscle,bone,protein,bodyage,sinew,fat_free_weight,body_shape,bmr,bmiTmp,bodyfatTmp,heart_rate,heart_index,mac_address,body_score,runner_type,migu_electronic,electronic_type};

  public ElectronicRecordModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ElectronicRecordModel> getModelClass() {
    return ElectronicRecordModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ElectronicRecordModel`";
  }

  @Override
  public final ElectronicRecordModel newInstance() {
    return new ElectronicRecordModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass weight or `weight` alike; matching on the quoted text is
    // exact and case-sensitive, so `Weight` falls to the default.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`user_id`":{
        return user_id;
      }
      case "`weigh_time`":{
        return weigh_time;
      }
      case "`weight`":{
        return weight;
      }
      case "`bmi`":{
        return bmi;
      }
      case "`bodyfat`":{
        return bodyfat;
      }
      case "`subfat`":{
        return subfat;
      }
      case "`visfat`":{
        return visfat;
      }
      case "`water`":{
        return water;
      }
      case "`muscle`":{
        return muscle;
      }
      case "`bone`":{
        return bone;
      }
      case "`protein`":{
        return protein;
      }
      case "`bodyage`":{
        return bodyage;
      }
      case "`sinew`":{
        return sinew;
      }
      case "`fat_free_weight`":{
        return fat_free_weight;
      }
      case "`body_shape`":{
        return body_shape;
      }
      case "`bmr`":{
        return bmr;
      }
      case "`bmiTmp`":{
        return bmiTmp;
      }
      case "`bodyfatTmp`":{
        return bodyfatTmp;
      }
      case "`heart_rate`":{
        return heart_rate;
      }
      case "`heart_index`":{
        return heart_index;
      }
      case "`mac_address`":{
        return mac_address;
      }
      case "`body_score`":{
        return body_score;
      }
      case "`runner_type`":{
        return runner_type;
      }
      case "`migu_electronic`":{
        return migu_electronic;
      }
      case "`electronic_type`":{
        return electronic_type;
      }
      default:
        // Thrown for any name outside the 25 columns, such as a column that belongs to another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ElectronicRecordModel model) {
    // Keys are quoted to match the SQL strings; a null weigh_time or mac_address is put as null
    // and stored as SQL NULL.
    values.put("`user_id`", model.user_id);
    values.put("`weigh_time`", model.weigh_time);
    // The float is put as a Float here, while the statement binders widen it to double; both paths
    // end in the same REAL column.
    values.put("`weight`", model.weight);
    values.put("`bmi`", model.bmi);
    values.put("`bodyfat`", model.bodyfat);
    values.put("`subfat`", model.subfat);
    values.put("`visfat`", model.visfat);
    values.put("`water`", model.water);
    values.put("`muscle`", model.muscle);
    values.put("`bone`", model.bone);
    values.put("`protein`", model.protein);
    values.put("`bodyage`", model.bodyage);
    values.put("`sinew`", model.sinew);
    values.put("`fat_free_weight`", model.fat_free_weight);
    values.put("`body_shape`", model.body_shape);
    values.put("`bmr`", model.bmr);
    values.put("`bmiTmp`", model.bmiTmp);
    values.put("`bodyfatTmp`", model.bodyfatTmp);
    values.put("`heart_rate`", model.heart_rate);
    values.put("`heart_index`", model.heart_index);
    values.put("`mac_address`", model.mac_address);
    values.put("`body_score`", model.body_score);
    values.put("`runner_type`", model.runner_type);
    // Converted to 1 or 0 so this path stores the same INTEGER values as the statement binders.
    values.put("`migu_electronic`", model.migu_electronic ? 1 : 0);
    values.put("`electronic_type`", model.electronic_type);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ElectronicRecordModel model,
      int start) {
    // Positions run from start+1 to start+25 in INSERT column order; with start 0, user_id fills
    // ?1 and electronic_type fills ?25.
    statement.bindLong(start + 1, model.user_id);
    statement.bindStringOrNull(start + 2, model.weigh_time);
    // bindDouble widens the float, so 0.1f is bound as 0.10000000149011612, and getFloatOrDefault
    // narrows it back to 0.1f on load.
    statement.bindDouble(start + 3, model.weight);
    statement.bindDouble(start + 4, model.bmi);
    statement.bindDouble(start + 5, model.bodyfat);
    statement.bindDouble(start + 6, model.subfat);
    statement.bindDouble(start + 7, model.visfat);
    statement.bindDouble(start + 8, model.water);
    statement.bindDouble(start + 9, model.muscle);
    statement.bindDouble(start + 10, model.bone);
    statement.bindDouble(start + 11, model.protein);
    statement.bindDouble(start + 12, model.bodyage);
    statement.bindDouble(start + 13, model.sinew);
    statement.bindDouble(start + 14, model.fat_free_weight);
    // body_shape and heart_rate are already long; the int fields user_id, runner_type and
    // electronic_type widen to long in bindLong.
    statement.bindLong(start + 15, model.body_shape);
    statement.bindDouble(start + 16, model.bmr);
    statement.bindDouble(start + 17, model.bmiTmp);
    statement.bindDouble(start + 18, model.bodyfatTmp);
    statement.bindLong(start + 19, model.heart_rate);
    statement.bindDouble(start + 20, model.heart_index);
    // A null mac_address is bound as SQL NULL rather than failing the bind.
    statement.bindStringOrNull(start + 21, model.mac_address);
    statement.bindDouble(start + 22, model.body_score);
    statement.bindLong(start + 23, model.runner_type);
    // true becomes 1 and false 0, the form loadFromCursor turns back into a boolean.
    statement.bindLong(start + 24, model.migu_electronic ? 1 : 0);
    statement.bindLong(start + 25, model.electronic_type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ElectronicRecordModel model) {
    // Positions 1 to 25 fill the SET list in column order, which also rewrites user_id with its
    // own value.
    statement.bindLong(1, model.user_id);
    statement.bindStringOrNull(2, model.weigh_time);
    statement.bindDouble(3, model.weight);
    statement.bindDouble(4, model.bmi);
    statement.bindDouble(5, model.bodyfat);
    statement.bindDouble(6, model.subfat);
    statement.bindDouble(7, model.visfat);
    statement.bindDouble(8, model.water);
    statement.bindDouble(9, model.muscle);
    statement.bindDouble(10, model.bone);
    statement.bindDouble(11, model.protein);
    statement.bindDouble(12, model.bodyage);
    statement.bindDouble(13, model.sinew);
    statement.bindDouble(14, model.fat_free_weight);
    statement.bindLong(15, model.body_shape);
    statement.bindDouble(16, model.bmr);
    statement.bindDouble(17, model.bmiTmp);
    statement.bindDouble(18, model.bodyfatTmp);
    statement.bindLong(19, model.heart_rate);
    statement.bindDouble(20, model.heart_index);
    statement.bindStringOrNull(21, model.mac_address);
    statement.bindDouble(22, model.body_score);
    statement.bindLong(23, model.runner_type);
    statement.bindLong(24, model.migu_electronic ? 1 : 0);
    statement.bindLong(25, model.electronic_type);
    // Position 26 is the WHERE user_id, so only the row keyed by this model's user_id changes; if
    // none exists, nothing is updated and no row is inserted.
    statement.bindLong(26, model.user_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ElectronicRecordModel model) {
    // The single placeholder of the DELETE query takes the key, so at most one row is removed
    // because user_id is unique.
    statement.bindLong(1, model.user_id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ElectronicRecordModel`(`user_id`,`weigh_time`,`weight`,`bmi`,`bodyfat`,`subfat`,`visfat`,`water`,`muscle`,`bone`,`protein`,`bodyage`,`sinew`,`fat_free_weight`,`body_shape`,`bmr`,`bmiTmp`,`bodyfatTmp`,`heart_rate`,`heart_index`,`mac_address`,`body_score`,`runner_type`,`migu_electronic`,`electronic_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ElectronicRecordModel` SET `user_id`=?,`weigh_time`=?,`weight`=?,`bmi`=?,`bodyfat`=?,`subfat`=?,`visfat`=?,`water`=?,`muscle`=?,`bone`=?,`protein`=?,`bodyage`=?,`sinew`=?,`fat_free_weight`=?,`body_shape`=?,`bmr`=?,`bmiTmp`=?,`bodyfatTmp`=?,`heart_rate`=?,`heart_index`=?,`mac_address`=?,`body_score`=?,`runner_type`=?,`migu_electronic`=?,`electronic_type`=? WHERE `user_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ElectronicRecordModel` WHERE `user_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With user_id as PRIMARY KEY, a plain INSERT of a second record for the same user_id violates
    // the key; IF NOT EXISTS leaves an existing table and its columns untouched.
    return "CREATE TABLE IF NOT EXISTS `ElectronicRecordModel`(`user_id` INTEGER, `weigh_time` TEXT, `weight` REAL, `bmi` REAL, `bodyfat` REAL, `subfat` REAL, `visfat` REAL, `water` REAL, `muscle` REAL, `bone` REAL, `protein` REAL, `bodyage` REAL, `sinew` REAL, `fat_free_weight` REAL, `body_shape` INTEGER, `bmr` REAL, `bmiTmp` REAL, `bodyfatTmp` REAL, `heart_rate` INTEGER, `heart_index` REAL, `mac_address` TEXT, `body_score` REAL, `runner_type` INTEGER, `migu_electronic` INTEGER, `electronic_type` INTEGER, PRIMARY KEY(`user_id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ElectronicRecordModel model) {
    // Each OrDefault getter returns its type's default (0, 0.0 or null) when the column is missing
    // from the cursor or NULL, so a query selecting only some columns still fills a model.
    model.user_id = cursor.getIntOrDefault("user_id");
    model.weigh_time = cursor.getStringOrDefault("weigh_time");
    // weight, bmiTmp and bodyfatTmp are read as floats from REAL columns, narrowing whatever
    // double was stored.
    model.weight = cursor.getFloatOrDefault("weight");
    model.bmi = cursor.getDoubleOrDefault("bmi");
    model.bodyfat = cursor.getDoubleOrDefault("bodyfat");
    model.subfat = cursor.getDoubleOrDefault("subfat");
    model.visfat = cursor.getDoubleOrDefault("visfat");
    model.water = cursor.getDoubleOrDefault("water");
    model.muscle = cursor.getDoubleOrDefault("muscle");
    model.bone = cursor.getDoubleOrDefault("bone");
    model.protein = cursor.getDoubleOrDefault("protein");
    model.bodyage = cursor.getDoubleOrDefault("bodyage");
    model.sinew = cursor.getDoubleOrDefault("sinew");
    model.fat_free_weight = cursor.getDoubleOrDefault("fat_free_weight");
    model.body_shape = cursor.getLongOrDefault("body_shape");
    model.bmr = cursor.getDoubleOrDefault("bmr");
    model.bmiTmp = cursor.getFloatOrDefault("bmiTmp");
    model.bodyfatTmp = cursor.getFloatOrDefault("bodyfatTmp");
    model.heart_rate = cursor.getLongOrDefault("heart_rate");
    model.heart_index = cursor.getDoubleOrDefault("heart_index");
    model.mac_address = cursor.getStringOrDefault("mac_address");
    model.body_score = cursor.getDoubleOrDefault("body_score");
    model.runner_type = cursor.getIntOrDefault("runner_type");
    // The missing-or-NULL check is done by hand: an absent column (index -1) or a NULL value gives
    // false, and otherwise the stored 1 or 0 is read through getBoolean.
    int index_migu_electronic = cursor.getColumnIndex("migu_electronic");
    if (index_migu_electronic != -1 && !cursor.isNull(index_migu_electronic)) {
      model.migu_electronic = cursor.getBoolean(index_migu_electronic);
    } else {
      model.migu_electronic = false;
    }
    model.electronic_type = cursor.getIntOrDefault("electronic_type");
  }

  @Override
  public final boolean exists(ElectronicRecordModel model, DatabaseWrapper wrapper) {
    // Counts rows matching the user_id clause, so the other 24 columns play no part in the answer.
    return SQLite.selectCountOf()
    .from(ElectronicRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ElectronicRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only user_id is compared, so two records of the same user count as one row whatever their
    // other fields hold.
    clause.and(user_id.eq(model.user_id));
    return clause;
  }
}
