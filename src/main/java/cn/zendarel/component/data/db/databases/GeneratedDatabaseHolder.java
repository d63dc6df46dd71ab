package cn.zendarel.component.data.db.databases;

import cn.zendarel.component.data.db.migrations.Migration20;
import cn.zendarel.component.data.db.model.comu.ComuReportModel_Table;
import cn.zendarel.component.data.db.model.comu.DownloadModel_Table;
import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel_Table;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel_Table;
import cn.zendarel.component.data.db.model.eventlog.EventModel_Table;
import cn.zendarel.component.data.db.model.runeveryday.RedContactFriendModel_Table;
import cn.zendarel.component.data.db.model.runeveryday.RedContactModel_Table;
import cn.zendarel.component.data.db.model.settings.MapPrivacyModel_Table;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel_Table;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel_Table;
import cn.zendarel.component.data.db.model.sport.run.TimeModel_Table;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel_Table;
import cn.zendarel.component.data.db.model.sport.step.StepStatisticsModel_Table;
import cn.zendarel.component.data.db.model.sportextra.HeartRateModel_Table;
import cn.zendarel.component.data.db.model.sportextra.SportExtraModel_Table;
import cn.zendarel.component.data.db.model.sportrecord.RunRideRecordModel_Table;
import cn.zendarel.component.data.db.model.sportrecord.StepRecordModel_Table;
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel_Table;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel_Table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The DBFlow database holder of the app: the "shanpao" database (ShanpaoDatabase) with the tables
 * of its 19 model adapters and its migrations. FlowManager.init loads this class by name
 * (FlowManager.DATABASE_HOLDER_CLASS_NAME); the annotation processor would otherwise generate it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition shanpao = new DatabaseDefinition(ShanpaoDatabase.class,
                ShanpaoDatabase.NAME, ShanpaoDatabase.VERSION);
        shanpao.addMigration(20, new Migration20(RunModel.class));
        shanpao.addModelAdapter(new ComuReportModel_Table(shanpao), this);
        shanpao.addModelAdapter(new DownloadModel_Table(shanpao), this);
        shanpao.addModelAdapter(new DiscoveryUrlModel_Table(shanpao), this);
        shanpao.addModelAdapter(new ElectronicRecordModel_Table(shanpao), this);
        shanpao.addModelAdapter(new EventModel_Table(shanpao), this);
        shanpao.addModelAdapter(new RedContactFriendModel_Table(shanpao), this);
        shanpao.addModelAdapter(new RedContactModel_Table(shanpao), this);
        shanpao.addModelAdapter(new MapPrivacyModel_Table(shanpao), this);
        shanpao.addModelAdapter(new DistanceModel_Table(shanpao), this);
        shanpao.addModelAdapter(new RunModel_Table(shanpao), this);
        shanpao.addModelAdapter(new TimeModel_Table(shanpao), this);
        shanpao.addModelAdapter(new TrackPointModel_Table(shanpao), this);
        shanpao.addModelAdapter(new StepStatisticsModel_Table(shanpao), this);
        shanpao.addModelAdapter(new HeartRateModel_Table(shanpao), this);
        shanpao.addModelAdapter(new SportExtraModel_Table(shanpao), this);
        shanpao.addModelAdapter(new RunRideRecordModel_Table(shanpao), this);
        shanpao.addModelAdapter(new StepRecordModel_Table(shanpao), this);
        shanpao.addModelAdapter(new TrainRecordModel_Table(shanpao), this);
        shanpao.addModelAdapter(new WeightRecordModel_Table(shanpao), this);
        putDatabase(shanpao);
    }
}
