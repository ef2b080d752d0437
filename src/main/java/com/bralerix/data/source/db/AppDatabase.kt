/*
 * Room database with three entities at schema version 1. Room generates the implementation, and
 * britenixDao gives access to their queries. Changing an entity needs a version bump and a
 * migration.
 */
package com.bralerix.data.source.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import com.bralerix.ui.britenix.data.BritenixRecent

import britenix.db.BritenixDao

@Database(
    entities = [
        BritenixProfile::class,
        BritenixKbGroup::class,
        BritenixRecent::class
    ],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun britenixDao(): BritenixDao
}
