#!/usr/bin/env python3
"""Stand-in for the Aliyun SMS endpoint (dysmsapi, SendSms, version 2017-05-25), for tests and local runs.

It answers the RPC-style request that the Aliyun Java SDK sends: it checks the HMAC-SHA1 signature against the
access key secret it was started with, the signature nonce and timestamp, the action, the phone numbers, the sign
name and the template code; each accepted message is appended to the outbox file as one JSON line per phone
number, and the answer carries Code "OK" with a RequestId and a BizId, or the gateway's error code.

    python3 sms_gateway.py --port 0 --secret SECRET --outbox /tmp/outbox.jsonl \
        [--access-key-id ID] [--sign-name NAME] [--template-code CODE]

Port 0 takes a free port. The first line on stdout is "listening on 127.0.0.1:<port>". An SMS definition reaches
it with domain "127.0.0.1:<port>" (the SDK speaks plain HTTP by default).
"""
import argparse
import base64
import datetime
import hashlib
import hmac
import json
import random
import re
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, urlsplit

MOBILE = re.compile(r'^(?:(?:\+|00)?86)?1[3-9]\d{9}$')
TEMPLATE_CODE = re.compile(r'^SMS_\d+$')
MAX_NUMBERS = 1000
MAX_CLOCK_SKEW = datetime.timedelta(minutes=15)


def percent_encode(value):
    return quote(value, safe='-_.~')


def string_to_sign(method, params):
    canonical = '&'.join(percent_encode(k) + '=' + percent_encode(params[k])
                         for k in sorted(params) if k != 'Signature')
    return method + '&' + percent_encode('/') + '&' + percent_encode(canonical)


class Gateway(BaseHTTPRequestHandler):
    server_version = 'sms-gateway-stand-in'

    def do_GET(self):
        self.handle_rpc()

    def do_POST(self):
        self.handle_rpc()

    def log_message(self, fmt, *args):
        sys.stderr.write('sms-gateway: ' + (fmt % args) + '\n')

    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json;charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def refuse(self, status, request_id, code, message):
        self.answer(status, {'RequestId': request_id, 'HostId': self.headers.get('Host', ''),
                             'Code': code, 'Message': message})

    def handle_rpc(self):
        cfg = self.server.cfg
        request_id = str(uuid.uuid4()).upper()
        url = urlsplit(self.path)
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8') if length else ''
        if body and 'x-www-form-urlencoded' in (self.headers.get('Content-Type') or ''):
            params.update(parse_qsl(body, keep_blank_values=True))

        if url.path not in ('', '/'):
            return self.refuse(404, request_id, 'InvalidAction.NotFound', 'Specified api is not found, please check your url and method.')
        for name in ('AccessKeyId', 'Signature', 'SignatureMethod', 'SignatureNonce', 'Timestamp', 'Action', 'Version'):
            if not params.get(name):
                return self.refuse(400, request_id, 'Missing' + name, name + ' is mandatory for this action.')
        if cfg.access_key_id is not None and params['AccessKeyId'] != cfg.access_key_id:
            return self.refuse(404, request_id, 'InvalidAccessKeyId.NotFound', 'Specified access key is not found.')
        if params['SignatureMethod'] != 'HMAC-SHA1' or params.get('SignatureVersion', '1.0') != '1.0':
            return self.refuse(400, request_id, 'InvalidSignatureMethod', 'Specified signature method is not valid.')
        to_sign = string_to_sign(self.command, params)
        expected = base64.b64encode(hmac.new((cfg.secret + '&').encode('utf-8'), to_sign.encode('utf-8'),
                                            hashlib.sha1).digest()).decode('ascii')
        if not hmac.compare_digest(expected, params['Signature']):
            return self.refuse(400, request_id, 'SignatureDoesNotMatch',
                               'Specified signature is not matched with our calculation. server string to sign is:' + to_sign)
        try:
            stamp = datetime.datetime.strptime(params['Timestamp'], '%Y-%m-%dT%H:%M:%SZ').replace(tzinfo=datetime.timezone.utc)
        except ValueError:
            return self.refuse(400, request_id, 'InvalidTimeStamp.Format', 'Specified time stamp or date value is not well formatted.')
        if abs(datetime.datetime.now(datetime.timezone.utc) - stamp) > MAX_CLOCK_SKEW:
            return self.refuse(400, request_id, 'InvalidTimeStamp.Expired', 'Specified time stamp or date value is expired.')
        with self.server.lock:
            if params['SignatureNonce'] in self.server.nonces:
                return self.refuse(400, request_id, 'SignatureNonceUsed', 'Specified signature nonce was used already.')
            self.server.nonces.add(params['SignatureNonce'])
        if params['Action'] != 'SendSms' or params['Version'] != '2017-05-25':
            return self.refuse(404, request_id, 'InvalidAction.NotFound', 'Specified api is not found, please check your url and method.')

        for name in ('PhoneNumbers', 'SignName', 'TemplateCode'):
            if not params.get(name):
                return self.refuse(400, request_id, 'Missing' + name, name + ' is mandatory for this action.')
        numbers = params['PhoneNumbers'].split(',')
        if len(numbers) > MAX_NUMBERS:
            return self.business(request_id, 'isv.MOBILE_COUNT_OVER_LIMIT', 'Too many phone numbers.')
        if not all(MOBILE.match(n) for n in numbers):
            return self.business(request_id, 'isv.MOBILE_NUMBER_ILLEGAL', 'Illegal phone number.')
        if cfg.sign_name is not None and params['SignName'] != cfg.sign_name:
            return self.business(request_id, 'isv.SMS_SIGNATURE_ILLEGAL', 'The sign name is not approved.')
        if not TEMPLATE_CODE.match(params['TemplateCode']) or \
                (cfg.template_code is not None and params['TemplateCode'] != cfg.template_code):
            return self.business(request_id, 'isv.SMS_TEMPLATE_ILLEGAL', 'The template code is not approved.')
        template_param = params.get('TemplateParam')
        if template_param:
            try:
                if not isinstance(json.loads(template_param), dict):
                    raise ValueError
            except ValueError:
                return self.business(request_id, 'isv.INVALID_JSON_PARAM', 'TemplateParam is not a JSON object.')

        now = datetime.datetime.now(datetime.timezone.utc)
        biz_id = '%d%06d^0' % (int(now.timestamp() * 1000), random.randrange(10 ** 6))
        sent = now.strftime('%Y-%m-%dT%H:%M:%SZ')
        with self.server.lock, open(cfg.outbox, 'a', encoding='utf-8') as out:
            for number in numbers:
                out.write(json.dumps({'BizId': biz_id, 'RequestId': request_id, 'PhoneNumber': number,
                                      'SignName': params['SignName'], 'TemplateCode': params['TemplateCode'],
                                      'TemplateParam': template_param, 'OutId': params.get('OutId'),
                                      'SendDate': sent}, ensure_ascii=False) + '\n')
        self.answer(200, {'Message': 'OK', 'RequestId': request_id, 'BizId': biz_id, 'Code': 'OK'})

    def business(self, request_id, code, message):
        self.answer(200, {'Message': message, 'RequestId': request_id, 'Code': code})


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the Aliyun SMS endpoint')
    parser.add_argument('--port', type=int, required=True)
    parser.add_argument('--secret', required=True, help='access key secret the signatures are checked with')
    parser.add_argument('--outbox', required=True, help='file the accepted messages are appended to')
    parser.add_argument('--access-key-id', help='the one access key id accepted (any when absent)')
    parser.add_argument('--sign-name', help='the one approved sign name (any non-empty when absent)')
    parser.add_argument('--template-code', help='the one approved template code (any SMS_<digits> when absent)')
    cfg = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', cfg.port), Gateway)
    server.cfg = cfg
    server.lock = threading.Lock()
    server.nonces = set()
    print('listening on 127.0.0.1:%d' % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == '__main__':
    main()
