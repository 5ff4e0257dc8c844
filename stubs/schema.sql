-- Stand-in for the tables of the handset's system providers: the columns that the backup tasks
-- read. HandsetProvider names each table after the authority and the path of its content URI
-- (content://media/external/audio/albums is media_external_audio_albums).

-- contacts
CREATE TABLE contacts_people (_id INTEGER PRIMARY KEY, name TEXT, notes TEXT, starred INTEGER, times_contacted INTEGER, last_time_contacted INTEGER, custom_ringtone TEXT, send_to_voicemail INTEGER);
CREATE TABLE contacts_groups (_id INTEGER PRIMARY KEY, name TEXT, notes TEXT, system_id TEXT, should_sync INTEGER);
CREATE TABLE contacts_phones (_id INTEGER PRIMARY KEY, person INTEGER, type INTEGER, number TEXT, label TEXT, isprimary INTEGER);
CREATE TABLE contacts_contact_methods (_id INTEGER PRIMARY KEY, person INTEGER, kind INTEGER, type INTEGER, data TEXT, aux_data TEXT, label TEXT, isprimary INTEGER);
CREATE TABLE contacts_organizations (_id INTEGER PRIMARY KEY, person INTEGER, company TEXT, title TEXT, type INTEGER, label TEXT, isprimary INTEGER);
CREATE TABLE contacts_extensions (_id INTEGER PRIMARY KEY, person INTEGER, name TEXT, value TEXT);
CREATE TABLE contacts_groupmembership (_id INTEGER PRIMARY KEY, person INTEGER, group_id INTEGER, name TEXT);
CREATE TABLE contacts_photos (_id INTEGER PRIMARY KEY, person INTEGER, data BLOB);

-- call log, browser, messages
CREATE TABLE call_log_calls (_id INTEGER PRIMARY KEY, number TEXT, duration INTEGER, type INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, date INTEGER);
CREATE TABLE browser_bookmarks (_id INTEGER PRIMARY KEY, bookmark INTEGER, created INTEGER, date INTEGER, title TEXT, url TEXT, visits INTEGER, description TEXT, favicon BLOB);
CREATE TABLE browser_searches (_id INTEGER PRIMARY KEY, date INTEGER, search TEXT);
CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER, protocol INTEGER, read INTEGER, status INTEGER, type INTEGER, subject TEXT, body TEXT, service_center TEXT);
CREATE TABLE mms (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, read INTEGER, msg_box INTEGER, m_id TEXT, sub TEXT, sub_cs TEXT, ct_t TEXT, ct_l TEXT, exp INTEGER, m_type INTEGER, v INTEGER, pri TEXT, st INTEGER, retr_txt TEXT, retr_txt_cs TEXT);
CREATE TABLE mms_part (_id INTEGER PRIMARY KEY, mid INTEGER, seq TEXT, ct TEXT, name TEXT, chset TEXT, cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s TEXT, ctt_t TEXT, _data TEXT);

-- calendar
CREATE TABLE calendar_calendars (_id INTEGER PRIMARY KEY, url TEXT, name TEXT, displayName TEXT, location TEXT, hidden INTEGER, color INTEGER, access_level INTEGER, selected INTEGER, timezone TEXT);
CREATE TABLE calendar_events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, htmlUri TEXT, title TEXT, description TEXT, eventLocation TEXT, eventStatus INTEGER, commentsUri TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT, allDay INTEGER, visibility INTEGER, transparency INTEGER, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT, lastDate INTEGER);
CREATE TABLE calendar_attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT, attendeeEmail TEXT, attendeeRelationship INTEGER, attendeeType INTEGER, attendeeStatus INTEGER);
CREATE TABLE calendar_reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER);

-- instant messaging
CREATE TABLE im_providers (_id INTEGER PRIMARY KEY, name TEXT, fullname TEXT, category TEXT, signup_url TEXT);
CREATE TABLE im_accounts (_id INTEGER PRIMARY KEY, provider INTEGER, name TEXT, username TEXT, pw TEXT, active INTEGER, locked INTEGER, keep_signed_in INTEGER);
CREATE TABLE im_contacts (_id INTEGER PRIMARY KEY, account INTEGER, username TEXT, nickname TEXT, type INTEGER, subscriptionStatus INTEGER, subscriptionType INTEGER, rejected INTEGER);
CREATE TABLE im_messages (_id INTEGER PRIMARY KEY, thread_id INTEGER, body TEXT, date INTEGER, type INTEGER, err_code INTEGER, err_msg TEXT);
CREATE TABLE im_avatars (_id INTEGER PRIMARY KEY, account_id INTEGER, hash TEXT, data BLOB);

-- carriers
CREATE TABLE telephony_carriers (_id INTEGER PRIMARY KEY, name TEXT, numeric TEXT, mcc TEXT, mnc TEXT, apn TEXT, user TEXT, server TEXT, password TEXT, proxy TEXT, port TEXT, mmsproxy TEXT, mmsport TEXT, mmsc TEXT, type TEXT, current INTEGER);

-- media, on the internal and the external volume
CREATE TABLE media_internal_images_media (_id INTEGER PRIMARY KEY, datetaken INTEGER, description TEXT, isprivate INTEGER, latitude REAL, longitude REAL, orientation REAL, picasa_id TEXT, _display_name TEXT, mime_type TEXT, title TEXT, _data TEXT);
CREATE TABLE media_external_images_media AS SELECT * FROM media_internal_images_media;
CREATE TABLE media_internal_video_media (_id INTEGER PRIMARY KEY, datetaken INTEGER, description TEXT, isprivate INTEGER, latitude REAL, longitude REAL, _display_name TEXT, mime_type TEXT, title TEXT, artist TEXT, album TEXT, bookmark TEXT, category TEXT, duration INTEGER, language TEXT, resolution TEXT, tags TEXT, _data TEXT);
CREATE TABLE media_external_video_media AS SELECT * FROM media_internal_video_media;
CREATE TABLE media_internal_audio_playlists (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE media_external_audio_playlists AS SELECT * FROM media_internal_audio_playlists;
CREATE TABLE media_external_audio_playlists_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER, title TEXT);
CREATE TABLE media_external_audio_genres (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE media_external_audio_genres_members (_id INTEGER, genre_id INTEGER, title TEXT);
CREATE TABLE media_internal_audio_artists (_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER, number_of_tracks INTEGER);
CREATE TABLE media_external_audio_artists AS SELECT * FROM media_internal_audio_artists;
CREATE TABLE media_internal_audio_albums (_id INTEGER PRIMARY KEY, album TEXT, album_art TEXT, artist TEXT, minyear TEXT, maxyear TEXT, numsongs INTEGER);
CREATE TABLE media_external_audio_albums AS SELECT * FROM media_internal_audio_albums;
CREATE TABLE media_internal_audio_media (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, title TEXT, album TEXT, album_id INTEGER, artist TEXT, artist_id INTEGER, composer TEXT, duration INTEGER, is_music INTEGER, is_alarm INTEGER, is_notification INTEGER, is_ringtone INTEGER, track INTEGER, year INTEGER, _data TEXT);
CREATE TABLE media_external_audio_media AS SELECT * FROM media_internal_audio_media;

-- the phone's own settings and its subscriber id
CREATE TABLE settings_system (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE settings_secure (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE phone (subscriber_id TEXT);
