-- Schema of the message body purge queue. It can be applied again: each object is created only if
-- it is missing, or replaced.

CREATE TABLE IF NOT EXISTS t_message_body_purge_queue (
    message_body_guid bytea PRIMARY KEY,
    created timestamptz NOT NULL,
    removed timestamptz,
    immediate_remove boolean NOT NULL DEFAULT false
);

-- Bodies still referenced by a message.
CREATE TABLE IF NOT EXISTS t_refcount_body (
    guid bytea PRIMARY KEY,
    refcount integer NOT NULL DEFAULT 1
);

-- Records waiting to be sent to Kafka.
CREATE TABLE IF NOT EXISTS tx_outbox_for_kafka (
    id bigserial PRIMARY KEY,
    domain_uid text NOT NULL,
    part_key text NOT NULL,
    kafka_key bytea NOT NULL,
    kafka_value bytea,
    created timestamptz NOT NULL DEFAULT now()
);

-- Writes one outbox record per queue change, keyed like the SYNC records of a resync, unless the
-- setting ixralia.bypass_message_body_purge_queue is true. A removed body has no value.
CREATE OR REPLACE FUNCTION fn_message_body_purge_queue_sync() RETURNS trigger AS $$
DECLARE
    r t_message_body_purge_queue;
BEGIN
    IF coalesce(current_setting('ixralia.bypass_message_body_purge_queue', true), '') = 'true' THEN
        RETURN NULL;
    END IF;
    IF TG_OP = 'DELETE' THEN
        r := OLD;
    ELSE
        r := NEW;
    END IF;
    INSERT INTO tx_outbox_for_kafka(domain_uid, part_key, kafka_key, kafka_value)
    VALUES (
        'sync.q',
        'pq',
        convert_to(json_build_object(
            'type', 'pq',
            'owner', '',
            'id', -1,
            'uid', encode(r.message_body_guid, 'hex'),
            'valueClass', '',
            'operation', TG_OP
        )::text, 'UTF-8'),
        CASE WHEN TG_OP = 'DELETE' THEN NULL ELSE convert_to(json_build_object(
            'created', (EXTRACT(EPOCH FROM r.created) * 1000)::bigint,
            'removed', (EXTRACT(EPOCH FROM r.removed) * 1000)::bigint,
            'immediate_remove', r.immediate_remove
        )::text, 'UTF-8') END
    );
    RETURN NULL;
END;
$$ LANGUAGE plpgsql;

DROP TRIGGER IF EXISTS trg_message_body_purge_queue_sync ON t_message_body_purge_queue;
CREATE TRIGGER trg_message_body_purge_queue_sync
    AFTER INSERT OR UPDATE OR DELETE ON t_message_body_purge_queue
    FOR EACH ROW EXECUTE FUNCTION fn_message_body_purge_queue_sync();

CREATE OR REPLACE FUNCTION fn_enable_message_body_purge_queue_sync_triggers() RETURNS void AS $$
BEGIN
    ALTER TABLE t_message_body_purge_queue ENABLE TRIGGER trg_message_body_purge_queue_sync;
END;
$$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION fn_disable_message_body_purge_queue_sync_triggers() RETURNS void AS $$
BEGIN
    ALTER TABLE t_message_body_purge_queue DISABLE TRIGGER trg_message_body_purge_queue_sync;
END;
$$ LANGUAGE plpgsql;

-- The setting, made known server-wide and off so that the store's ALTER SYSTEM finds it.
-- Outside a transaction:
SET ixralia.bypass_message_body_purge_queue = false;
ALTER SYSTEM SET ixralia.bypass_message_body_purge_queue = false;
SELECT pg_reload_conf();
