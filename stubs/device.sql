-- A small sample handset for the Phone stand-in: it fills the tables of stubs/schema.sql. Paths
-- of media files are relative to the project's folder, where the start command runs.

INSERT INTO phone VALUES ('230019876543210');
INSERT INTO settings_system VALUES ('bluetooth_on', '1'), ('bluetooth_discoverability', '1'), ('bluetooth_discoverability_timeout', '120'),
  ('vibrate_on', '1'), ('font_scale', '1.0'), ('time_12_24', '24'), ('window_animation_scale', '1.0'), ('date_format', 'dd.MM.yyyy'),
  ('screen_brightness', '180'), ('screen_off_timeout', '60000'), ('auto_caps', '1'), ('volume_ring', '5'), ('volume_music', '11'),
  ('sound_effects_enabled', '1'), ('wifi_on', '1');
INSERT INTO settings_secure VALUES ('network_preference', '1'), ('http_proxy', 'proxy.example.org:8080');

INSERT INTO contacts_groups VALUES (1, 'Family', 'close family', 'Family', 1), (2, 'Work', NULL, NULL, 0);
INSERT INTO contacts_people VALUES (1, 'Anna Novak', 'met at school', 1, 12, 1291000000000, NULL, 0),
  (2, 'Petr Dvorak', NULL, 0, 3, 1290000000000, 'content://media/internal/audio/media/1', 1);
INSERT INTO contacts_phones VALUES (1, 1, 2, '+420601234567', NULL, 1), (2, 1, 1, '+420212345678', NULL, 0), (3, 2, 3, '+420603333333', NULL, 1);
INSERT INTO contacts_contact_methods VALUES (1, 1, 1, 1, 'anna@example.org', NULL, NULL, 1);
INSERT INTO contacts_organizations VALUES (1, 2, 'Stavby s.r.o.', 'foreman', 1, NULL, 1);
INSERT INTO contacts_extensions VALUES (1, 1, 'nickname', 'Anicka');
INSERT INTO contacts_groupmembership VALUES (1, 1, 1, 'Family'), (2, 2, 2, 'Work');
INSERT INTO contacts_photos VALUES (1, 1, X'89504E470D0A1A0A');

INSERT INTO call_log_calls VALUES (1, '+420601234567', 65, 1, 0, 'Anna Novak', 2, NULL, 1291100000000),
  (2, '+420603333333', 0, 3, 1, NULL, 0, NULL, 1291200000000);
INSERT INTO browser_bookmarks VALUES (1, 1, 1290000000000, 1291000000000, 'News', 'http://news.example.org/', 14, 'daily news', X'89504E47'),
  (2, 0, 1290500000000, 1290600000000, 'Weather', 'http://weather.example.org/', 2, NULL, NULL);
INSERT INTO browser_searches VALUES (1, 1291000000000, 'train to Brno'), (2, 1291100000000, 'pizza');
INSERT INTO sms VALUES (1, 1, '+420601234567', 1, 1291000000000, 0, 1, -1, 1, NULL, 'See you at six', '+420602909909'),
  (2, 1, '+420601234567', 0, 1291000600000, NULL, 1, 0, 2, NULL, 'OK, six it is', NULL);
INSERT INTO mms VALUES (1, 2, 1291000000, 1, 1, 'mid-1', 'Holiday', '106', 'application/vnd.wap.multipart.related', NULL, 0, 132, 18, '129', -1, NULL, NULL),
  (2, 3, 1291100000, 0, 2, 'mid-2', NULL, NULL, 'application/vnd.wap.multipart.mixed', NULL, 0, 128, 18, '129', 0, NULL, NULL);
INSERT INTO mms_part VALUES (1, 1, '0', 'text/plain', NULL, '106', NULL, 'text.txt', '<text>', 'text.txt', NULL, NULL, NULL),
  (2, 1, '1', 'image/png', 'photo.png', NULL, NULL, NULL, '<photo>', 'photo.png', NULL, NULL, 'stubs/media/photo.png');

INSERT INTO calendar_calendars VALUES (1, 'http://calendar.example.org/anna', 'anna', 'Anna''s calendar', 'Brno', 0, -14069085, 700, 1, 'Europe/Prague');
INSERT INTO calendar_events VALUES (1, 1, NULL, 'Dentist', 'check-up', 'Lidicka 12', 1, NULL, 1291280400000, 1291284000000, NULL, 'Europe/Prague', 0, 0, 0, NULL, NULL, NULL, NULL, 0),
  (2, 1, NULL, 'Christmas', NULL, NULL, 1, NULL, 1293235200000, 1293321600000, 'P1D', 'UTC', 1, 3, 1, 'FREQ=YEARLY', NULL, NULL, NULL, 0);
INSERT INTO calendar_attendees VALUES (1, 1, 'Anna Novak', 'anna@example.org', 2, 1, 1);
INSERT INTO calendar_reminders VALUES (1, 1, 60, 1), (2, 1, 1440, 2);

INSERT INTO im_providers VALUES (1, 'JABBER', 'Jabber', 'IM', 'http://jabber.example.org/signup');
INSERT INTO im_accounts VALUES (1, 1, 'Anna at Jabber', 'anna@jabber.example.org', NULL, 1, 0, 1);
INSERT INTO im_contacts VALUES (1, 1, 'petr@jabber.example.org', 'Petr', 0, 0, 4, 0), (2, 1, 'spam@jabber.example.org', NULL, 3, 0, 0, 1);
INSERT INTO im_messages VALUES (1, 1, 'lunch?', 1291000000000, 1, 0, NULL), (2, 1, 'sure', 1291000060000, 0, 0, NULL);
INSERT INTO im_avatars VALUES (1, 1, 'a1b2c3', X'89504E470D0A1A0A');

INSERT INTO telephony_carriers VALUES (1, 'T-Mobile CZ', '23001', '230', '01', 'internet.t-mobile.cz', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'default', 1),
  (2, 'T-Mobile MMS', '23001', '230', '01', 'mms.t-mobile.cz', NULL, NULL, NULL, NULL, NULL, 'mmsproxy.example.org', '8080', 'http://mms', 'mms', 0);

INSERT INTO media_internal_images_media VALUES (1, 1291000000000, NULL, 0, 49.19, 16.61, 0, NULL, 'photo.png', 'image/png', 'photo', 'stubs/media/photo.png');
INSERT INTO media_external_images_media VALUES (5, 1291000000000, 'at the lake', 0, 49.2, 16.6, 90, NULL, 'lake.jpg', 'image/jpeg', 'lake', '/sdcard/DCIM/lake.jpg');
INSERT INTO media_internal_video_media VALUES (7, 1291000000000, NULL, 0, 0, 0, 'clip', 'video/3gpp', 'clip', NULL, NULL, NULL, NULL, 2000, NULL, '176x144', NULL, 'stubs/media/clip');
INSERT INTO media_external_video_media VALUES (8, 1291000000000, NULL, 0, 0, 0, 'party.mp4', 'video/mp4', 'party', NULL, NULL, NULL, NULL, 60000, NULL, '640x480', NULL, '/sdcard/DCIM/party.mp4');
INSERT INTO media_internal_audio_artists VALUES (1, 'Ringtones', 1, 1);
INSERT INTO media_internal_audio_albums VALUES (3, 'Tones', 'stubs/media/cover.png', 'Ringtones', '2009', '2009', 1);
INSERT INTO media_internal_audio_media VALUES (1, 'ring.wav', 'audio/x-wav', 'Ring', 'Tones', 3, 'Ringtones', 1, NULL, 100, 0, 0, 0, 1, 1, 2009, 'stubs/media/ring.wav');
INSERT INTO media_external_audio_playlists VALUES (1, 'Favourites');
INSERT INTO media_external_audio_playlists_members VALUES (1, 1, 20, 1, 'Summer'), (2, 1, 21, 2, 'Rain');
INSERT INTO media_external_audio_genres VALUES (1, 'Pop');
INSERT INTO media_external_audio_genres_members VALUES (20, 1, 'Summer');
INSERT INTO media_external_audio_artists VALUES (2, 'The Band', 1, 2);
INSERT INTO media_external_audio_albums VALUES (4, 'Seasons', NULL, 'The Band', '2008', '2008', 2);
INSERT INTO media_external_audio_media VALUES (20, 'summer.mp3', 'audio/mpeg', 'Summer', 'Seasons', 4, 'The Band', 2, NULL, 180000, 1, 0, 0, 0, 1, 2008, '/sdcard/Music/summer.mp3'),
  (21, 'rain.mp3', 'audio/mpeg', 'Rain', 'Seasons', 4, 'The Band', 2, NULL, 200000, 1, 0, 0, 0, 2, 2008, '/sdcard/Music/rain.mp3');
