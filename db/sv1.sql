-- Server 1 (jhoms_sv1 of .ci/run and the README's "Two servers"), loaded after schema.sql. The send ids (IDManager
-- kind 5) and reply-assign ids (kind 12) have no server part, and the servers copy their rows to each other, so
-- server 1 issues them from 50000001 on and server 0 below that (IDManager starts a kind over at 1 past 99999999).
UPDATE idtable SET last_id = 50000000 WHERE id_kind IN (5, 12) AND id_format = '0';
